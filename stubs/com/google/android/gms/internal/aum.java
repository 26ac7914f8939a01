// Stand-in for the Play Services ads class marker annotation (obfuscated; not served on Maven
// Central).
package com.google.android.gms.internal;

public @interface aum
{
}
