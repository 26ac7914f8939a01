// Stand-in for the Play Services tasks listener queue (obfuscated; not served on Maven Central):
// keeps listeners and, when a(task) is called on completion, runs each queued one once.
package com.google.android.gms.b;

import java.util.ArrayDeque;
import java.util.Queue;

final class g<TResult>
{
    private final Object a = new Object();
    private final Queue<d_2<TResult>> b = new ArrayDeque<>();

    final void a(d_2<TResult> listener)
    {
        synchronized(a)
        {
            b.add(listener);
        }
    }

    final void a(b_2<TResult> task)
    {
        while(true)
        {
            d_2<TResult> listener;
            synchronized(a)
            {
                listener = b.poll();
            }
            if(listener == null)
                return;
            listener.a(task);
        }
    }
}
