// Stand-in for the Play Services Preconditions class (obfuscated; not served on Maven Central).
package com.google.android.gms.common.internal;

public final class aa
{
    private aa()
    {
    }

    /** Throws IllegalStateException with the message when the state is false. */
    public static void a(boolean state, Object message)
    {
        if(!state)
            throw new IllegalStateException(String.valueOf(message));
    }

    /** Throws NullPointerException with the message when the reference is null. */
    public static <T> T a(T reference, Object message)
    {
        if(reference == null)
            throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
