// Stand-in for the Play Services ads logger (obfuscated; not served on Maven Central).
package com.google.android.gms.internal;

import android.util.Log;

public final class iu
{
    private iu()
    {
    }

    /** Logs an error with its cause. */
    public static void b(String message, Throwable throwable)
    {
        Log.e("Ads", message, throwable);
    }
}
