package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: a product on offer, as its JSON.
 */
public final class SkuDetails {
    public final String originalJson;

    /**
     * Unlike the library, this does not parse the JSON, so malformed input is not rejected.
     */
    public SkuDetails(String originalJson) {
        this.originalJson = originalJson;
    }
}
