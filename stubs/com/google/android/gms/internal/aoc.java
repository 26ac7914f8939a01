// Stand-in for the Volley Response inside Play Services (obfuscated; not served on Maven Central):
// a parsed result with the headers kept for caching.
package com.google.android.gms.internal;

import java.util.Map;

public class aoc<T>
{
    public final T a;
    public final Map<String, String> b;

    private aoc(T result, Map<String, String> cacheHeaders)
    {
        a = result;
        b = cacheHeaders;
    }

    /** A successful response. */
    public static <T> aoc<T> a(T result, Map<String, String> cacheHeaders)
    {
        return new aoc<>(result, cacheHeaders);
    }
}
