// Stand-in for the Volley Request class inside Play Services (obfuscated; not served on Maven
// Central): method, url and error listener, and the two hooks a request implements.
package com.google.android.gms.internal;

public abstract class aka
{
    private final int a;
    private final String b;
    private final apd c;

    public aka(int method, String url, apd errorListener)
    {
        a = method;
        b = url;
        c = errorListener;
    }

    /** Parses the network response into a result. */
    protected abstract aoc<?> a(ahy response);

    /** Delivers the parsed result. */
    protected abstract void a(Object response);
}
