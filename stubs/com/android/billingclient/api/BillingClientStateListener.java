// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing Library,
// not served on Maven Central).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
