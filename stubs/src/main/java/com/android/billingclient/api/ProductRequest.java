package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: one product id asked for in a query.
 */
public final class ProductRequest {
    public final String sku;

    public ProductRequest(String sku) {
        this.sku = sku;
    }
}
