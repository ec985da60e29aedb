package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: tells a listener that its call
 * timed out.
 */
public final class TimeoutFallback implements Runnable {
    private final SkuDetailsResponseListener skuListener;
    private final ResultListener resultListener;

    public TimeoutFallback(SkuDetailsResponseListener listener) {
        this.skuListener = listener;
        this.resultListener = null;
    }

    public TimeoutFallback(ResultListener listener) {
        this.skuListener = null;
        this.resultListener = listener;
    }

    @Override
    public void run() {
        BillingResult result = new BillingResult(-3, "Timeout communicating with service.");
        if (skuListener != null) {
            skuListener.onResult(result, null);
        } else {
            resultListener.onResult(result);
        }
    }
}
