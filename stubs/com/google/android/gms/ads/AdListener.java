// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served on Maven
// Central): callbacks an ad may fire; the stand-in ads never fire them.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdClosed()
    {
    }

    public void onAdOpened()
    {
    }
}
