package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: told of a purchase flow's outcome.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
