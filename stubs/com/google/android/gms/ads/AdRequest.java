// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served on Maven
// Central): a request the stand-in ads never send.
package com.google.android.gms.ads;

public final class AdRequest
{
    private AdRequest()
    {
    }

    public static final class Builder
    {
        /**
         * Drops the id, unlike the real builder.
         */
        public Builder addTestDevice(String deviceId)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
