package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the billing client as its callers
 * see it.
 */
public abstract class BillingClient {
    public abstract boolean isReady();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
