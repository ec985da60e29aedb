package com.android.launcher3;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Gets the Pro product that BillingHelper's query found and starts its purchase on the helper's
 * activity; the purchase's outcome reaches BillingHelper.onPurchasesUpdated.
 */
public final class ResultCallback implements SkuDetailsResponseListener {
    public final BillingHelper helper;

    public ResultCallback(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Response code 0 is the billing library's OK. Any other code, a null or empty list, or a
        // missing activity ends the call without starting a purchase.
        if (billingResult.responseCode != 0 || skuDetailsList == null || skuDetailsList.isEmpty()
                || helper.activity == null) {
            return;
        }
        // Only the first product in the list is purchased.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
        helper.billingClient.launchBillingFlow(helper.activity, params);
    }
}
