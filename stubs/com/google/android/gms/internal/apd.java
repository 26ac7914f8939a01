// Stand-in for the Volley Response.ErrorListener inside Play Services (obfuscated; not served on
// Maven Central). Nothing here calls it, so it has no members.
package com.google.android.gms.internal;

public interface apd
{
}
