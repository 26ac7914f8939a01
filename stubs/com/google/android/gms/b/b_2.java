// Stand-in for the Play Services tasks Task class (obfuscated; not served on Maven Central): the
// members h.java overrides.
package com.google.android.gms.b;

import java.util.concurrent.Executor;

public abstract class b_2<TResult>
{
    /** Adds a listener run on the executor once the task completes. */
    public abstract b_2<TResult> a(Executor executor, a_2<TResult> listener);

    /** True when the task completed without an exception. */
    public abstract boolean a();

    /** The exception the task failed with, or null. */
    public abstract Exception b();
}
