package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the product query. The stand-in
 * offers no product.
 */
public final class QuerySkuTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final SkuDetailsResponseListener listener;

    public QuerySkuTask(BillingClientImpl client, String skuType, List<ProductRequest> skuList,
            SkuDetailsResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new BillingResult(4, "No product is on offer."), new ArrayList<SkuDetails>());
            }
        });
        return null;
    }
}
