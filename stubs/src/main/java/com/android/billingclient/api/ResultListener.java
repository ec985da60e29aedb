package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: told whether a purchase was
 * acknowledged.
 */
public interface ResultListener {
    void onResult(BillingResult billingResult);
}
