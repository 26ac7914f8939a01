// Stand-in for the Volley NetworkResponse inside Play Services (obfuscated; not served on Maven
// Central): the body bytes and the response headers.
package com.google.android.gms.internal;

import java.util.Map;

public class ahy
{
    public final byte[] a;
    public final Map<String, String> b;

    public ahy(byte[] data, Map<String, String> headers)
    {
        a = data;
        b = headers;
    }
}
