// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads, not served on Maven
// Central): never loads, so its listener is never called and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    /**
     * Keeps neither the unit id nor, below, the listener.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
    }

    /** Loads nothing. */
    public void loadAd(AdRequest adRequest)
    {
    }

    /** Shows nothing. */
    public void show()
    {
    }
}
