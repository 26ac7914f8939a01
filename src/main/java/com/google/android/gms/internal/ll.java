/*
 * A request whose response body bytes are decoded to a String, which is then handed to the
 * listener given at construction.
 */
package com.google.android.gms.internal;

import java.io.UnsupportedEncodingException;

public class ll extends aka
{

    private final aqe<String> a;

    public ll(int method, String url, aqe<String> listener, apd errorListener) {
        super(method, url, errorListener);
        this.a = listener;
    }

    @Override
    protected final aoc<String> a(ahy response) {
        String parsed;
        try {
            // Decodes with the charset named by lg.a(response.b). If that name is unsupported, the
            // platform default charset is used instead.
            parsed = new String(response.a, lg.a(response.b));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.a);
        }
        return aoc.a(parsed, lg.a(response));
    }

    @Override
    protected final void a(Object response) {
        String parsed = (String) response;
        a.a(parsed);
    }
}
