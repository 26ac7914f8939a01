/*
 * Checks how ll turns a response body into a string. The test expects the charset in Content-Type
 * to be used, ISO-8859-1 when none is named, and the platform default for an unknown name. It also
 * expects the decoded string to reach the listener given to the constructor.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class llTest {
    /**
     * Non-ASCII text, so UTF-8 and Latin-1 decodings give different strings.
     */
    private final byte[] body = "Grüße".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    private static Map<String, String> contentType(String value) {
        return Collections.singletonMap("Content-Type", value);
    }

    @Test
    public void decodesTheBodyByItsCharsetAndHandsTheStringToItsListener() {
        List<String> delivered = new ArrayList<>();
        ll request = new ll(0, "http://example.invalid/", delivered::add, null);

        aoc<String> response = request.a(new ahy(body, contentType("text/plain; charset=UTF-8")));
        // Feeds the parsed value back to the request, which the test expects to land in delivered.
        request.a((Object) response.a);

        assertEquals(Collections.singletonList("Grüße"), delivered);
    }

    @Test
    public void withoutACharsetDecodesAsLatin1AndAnUnknownOneAsThePlatformDefault() throws Exception {
        ll request = new ll(0, "http://example.invalid/", null, null);

        assertEquals(new String(body, "ISO-8859-1"), request.a(new ahy(body, contentType("text/plain"))).a);
        // The unknown charset is expected to fall back to new String(body), so this result depends
        // on the JVM's default charset.
        assertEquals(new String(body), request.a(new ahy(body, contentType("text/plain; charset=x-none"))).a);
    }
}
