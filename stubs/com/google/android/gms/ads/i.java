// Stand-in for the Google Mobile Ads video controller (obfuscated; not served on Maven Central),
// held by mediation/f.java. Nothing calls it, so it has no members.
package com.google.android.gms.ads;

public final class i
{
}
