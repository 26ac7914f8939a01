// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library, not served on Maven
// Central): a purchase read from its JSON, as the real one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final JSONObject parsedJson;

    /**
     * The signature is dropped, while the real class keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public static class PurchasesResult {
        private final List<Purchase> purchaseList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchaseList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}
