package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: told the products a query found.
 */
public interface SkuDetailsResponseListener {
    void onResult(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
