package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the query for owned purchases. The
 * stand-in owns none.
 */
public final class QueryPurchasesTask implements Callable<Purchase.PurchasesResult> {
    public QueryPurchasesTask(BillingClientImpl client, String skuType) {
    }

    @Override
    public Purchase.PurchasesResult call() {
        return new Purchase.PurchasesResult(new BillingResult(0, ""), new ArrayList<Purchase>());
    }
}
