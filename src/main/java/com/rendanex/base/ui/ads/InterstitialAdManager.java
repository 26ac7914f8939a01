/*
 * Gates a full-screen ad behind an accumulated score. Callers add counts through requestShow; once
 * the total reaches 100 and an ad has loaded, the ad is shown and the score resets. The score is
 * seeded from app preferences and saved back through reportCount. A fresh ad is requested each
 * time one closes. Paid users get no ad loading, counting or saving.
 */
package com.rendanex.base.ui.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rendanex.base.AppPrefs;
import com.rendanex.edgegesture.R;

public class InterstitialAdManager {
    private static final String TAG = InterstitialAdManager.class.getSimpleName();
    private InterstitialAd interstitial;
    private boolean adLoaded;
    private int accumulatedCount;
    private boolean isPaid;

    public InterstitialAdManager(Context context) {
        isPaid = AppPrefs.getInstance().isPaid();
        // When paid, interstitial stays null. Every public method checks isPaid first, so it is
        // never touched.
        if (!isPaid) loadAd(context);
    }

    private void loadAd(Context context) {
        interstitial = new InterstitialAd(context);

        // Restores the score saved by an earlier reportCount, so progress carries over between
        // instances.
        accumulatedCount = AppPrefs.getInstance().getAdsEnergy();
        interstitial.setAdUnitId(context.getString(R.string.ad_unit_full));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded: ");
                adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "onAdClosed: ");
                // Preloads the next ad; adLoaded stays false until onAdLoaded fires again.
                interstitial.loadAd(buildAdRequest());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adLoaded = false;
        interstitial.loadAd(buildAdRequest());
    }

    private AdRequest buildAdRequest() {
        // Create ad request.
        return new AdRequest.Builder().build();
    }

    public void reportCount() {
        if (!isPaid) AppPrefs.getInstance().setAdsEnergy(accumulatedCount);
    }

    public boolean requestShow(int count) {
        if (isPaid) {
            Log.d(TAG, "requestShow: isPaid >>"+isPaid);
            return false;
        }
        accumulatedCount += count;
        Log.d(TAG, "requestShow: "+accumulatedCount);
        // Example: a stored 80 plus requestShow(30) gives 110, which shows the ad if one is loaded
        // and resets to 0. Without a loaded ad, the 110 keeps growing.
        if (adLoaded && accumulatedCount >= 100) {
            accumulatedCount = 0;
            // Cleared before show so a second call cannot show the same ad twice.
            adLoaded = false;
            interstitial.show();
            return true;
        }
        return false;
    }
}
