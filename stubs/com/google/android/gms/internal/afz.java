// Stand-in for the Play Services ad view manager (obfuscated; not served on Maven Central): keeps
// the listener, sizes and ad unit id of an ad view.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class afz
{
    private AdListener a;
    private AdSize[] b;
    private String c;

    public final AdListener b()
    {
        return a;
    }

    /** The first ad size, or null when none is set. */
    public final AdSize c()
    {
        return b != null && b.length > 0 ? b[0] : null;
    }

    public final String e()
    {
        return c;
    }

    public final void a(AdListener listener)
    {
        a = listener;
    }

    public final void a(AdSize[] sizes)
    {
        b = sizes;
    }

    public final void a(String adUnitId)
    {
        c = adUnitId;
    }
}
