/*
 * Base state holder for a mediated ad: two boolean flags with getters and setters, an extras
 * Bundle, a stored i value, and views returned by d() and f(). The Bundle is created in the
 * constructor, so c() returns a non-null Bundle unless a subclass replaces the protected field.
 * a(View), b(View), c(View) and e() do nothing here and are not final, so subclasses may override
 * them.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.i;
import com.google.android.gms.internal.aum;

@aum
public class f
{

    protected boolean a;
    protected boolean b;
    protected View d;
    private View e;
    private i f;
    private boolean g;
    protected Bundle c;

    public f()
    {
        c = new Bundle();
    }

    public void a(View view)
    {
    }

    public final void a(i value)
    {
        f = value;
    }

    public final void a(boolean flag)
    {
        a = flag;
    }

    public final boolean a()
    {
        return a;
    }

    public void b(View view)
    {
    }

    public final void b(boolean flag)
    {
        b = flag;
    }

    public final boolean b()
    {
        return b;
    }

    public final Bundle c()
    {
        return c;
    }

    public void c(View view)
    {
    }

    public View d()
    {
        return d;
    }

    public void e()
    {
    }

    public final View f()
    {
        return e;
    }

    public final i g()
    {
        return f;
    }

    public boolean h()
    {
        return g;
    }
}
