package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the outcome of a billing call, a
 * response code (0 is OK) and a message.
 */
public final class BillingResult {
    public int responseCode;
    public String debugMessage = "";

    public BillingResult() {
    }

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
