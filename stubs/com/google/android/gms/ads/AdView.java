// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads, not served on Maven Central):
// an empty banner view, inflatable from XML, that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout
{
    public AdView(Context context, AttributeSet attrs)
    {
        // Ignores the adSize and adUnitId attributes the real view reads.
        super(context, attrs);
    }

    /** Loads nothing. */
    public void loadAd(AdRequest adRequest)
    {
    }
}
