package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the product a purchase flow is for.
 */
public final class BillingFlowParams {
    public SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters of one purchase flow. */
    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /**
         * Unlike the library's builder, this returns the same instance on every call, so setters
         * called later still change it.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
