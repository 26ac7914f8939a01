// Stand-in for the Volley Request class inside Play Services (obfuscated; not served on Maven
// Central): the constructor ll calls (nothing here reads its method, url or error listener) and
// the two hooks a request implements.
package com.google.android.gms.internal;

public abstract class aka
{
    public aka(int method, String url, apd errorListener)
    {
    }

    /** Parses the network response into a result. */
    protected abstract aoc<?> a(ahy response);

    /** Delivers the parsed result. */
    protected abstract void a(Object response);
}
