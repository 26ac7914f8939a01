// Stand-in for the Play Services tasks completion-listener holder (obfuscated; not served on Maven
// Central): runs its listener on its executor.
package com.google.android.gms.b;

import java.util.concurrent.Executor;

final class d_2<TResult>
{
    private final Executor a;
    private final a_2<TResult> b;

    d_2(Executor executor, a_2<TResult> listener)
    {
        a = executor;
        b = listener;
    }

    final void a(final b_2<TResult> task)
    {
        a.execute(new Runnable() {
            @Override
            public void run()
            {
                b.a(task);
            }
        });
    }
}
