package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: told the outcome of connecting to
 * the billing service.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
