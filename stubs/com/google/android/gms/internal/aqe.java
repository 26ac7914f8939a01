// Stand-in for the Volley Response.Listener inside Play Services (obfuscated; not served on Maven
// Central).
package com.google.android.gms.internal;

public interface aqe<T>
{
    void a(T response);
}
