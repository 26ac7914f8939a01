/*
 * A result holder that finishes once, with either a TResult or an Exception. Flag c, the stored
 * value and the exception are read and written only under lock a. The a(...) completers call c()
 * before setting state, while the b(...) completers return false instead of completing a second
 * time. After completion, and after a listener is registered on an already finished instance,
 * b.a(this) is called outside the lock.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.internal.aa;

import java.util.concurrent.Executor;

final class h<TResult> extends b_2<TResult>
{
    private TResult d;
    private Exception e;
    private final Object a = new Object();
    private final g<TResult> b = new g<>();
    private boolean c;

    private final void c()
    {
        aa.a(!c, "Task is already complete");
    }

    private final void d()
    {
        synchronized(a)
        {
            if(!c)
                return;
        }
        b.a(this);
    }

    @Override
    public final b_2<TResult> a(Executor executor, a_2<TResult> listener)
    {
        b.a(new d_2(executor, listener));
        // The listener is handed to b before d() checks c, so a completion racing with this call
        // still reaches b.a(this) through one of the two paths.
        d();
        return this;
    }

    public final void a(Exception exception)
    {
        aa.a(exception, "Exception must not be null");
        synchronized(a)
        {
            c();
            c = true;
            e = exception;
        }
        b.a(this);
    }

    public final void a(TResult tResult)
    {
        synchronized(a)
        {
            c();
            c = true;
            d = tResult;
        }
        b.a(this);
    }

    @Override
    public final boolean a()
    {
        synchronized(a)
        {
            // True only for a finished instance that has no exception.
            return c && e == null;
        }
    }

    @Override
    public final Exception b()
    {
        synchronized(a)
        {
            return e;
        }
    }

    public final boolean b(Exception exception)
    {
        aa.a(exception, "Exception must not be null");
        synchronized(a)
        {
            if(c)
                return false;
            c = true;
            e = exception;
        }
        b.a(this);
        return true;
    }

    public final boolean b(TResult tResult)
    {
        synchronized(a)
        {
            if(c)
                return false;
            c = true;
            d = tResult;
        }
        b.a(this);
        return true;
    }
}
