// Stand-in for the Volley HttpHeaderParser inside Play Services (obfuscated; not served on Maven
// Central).
package com.google.android.gms.internal;

import java.util.Map;

public class lg
{
    /** The charset named in the Content-Type header, else ISO-8859-1. */
    public static String a(Map<String, String> headers)
    {
        String contentType = headers.get("Content-Type");
        if(contentType != null)
        {
            String[] params = contentType.split(";");
            for(int i = 1; i < params.length; i++)
            {
                String[] pair = params[i].trim().split("=");
                if(pair.length == 2 && pair[0].equals("charset"))
                    return pair[1];
            }
        }
        return "ISO-8859-1";
    }

    /** The headers kept with a parsed response for caching. */
    public static Map<String, String> a(ahy response)
    {
        return response.b;
    }
}
