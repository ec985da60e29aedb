package com.android.billingclient.api;

import java.util.concurrent.Callable;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: acknowledging a purchase. The
 * stand-in's store owns no purchase, so it answers that the item is not owned.
 */
public final class ConsumeTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final ResultListener listener;

    public ConsumeTask(BillingClientImpl client, ConsumeParams params, ResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new BillingResult(8, "Item is not owned by the user."));
            }
        });
        return null;
    }
}
