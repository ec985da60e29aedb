package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the token of the purchase to
 * acknowledge.
 */
public final class ConsumeParams {
    public String purchaseToken;
}
