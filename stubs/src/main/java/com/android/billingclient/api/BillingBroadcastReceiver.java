package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: receives the store's
 * purchases-updated broadcast and passes on its response code, never a purchase.
 */
public final class BillingBroadcastReceiver extends BroadcastReceiver {
    public boolean registered;
    public final BillingBroadcastManager manager;

    BillingBroadcastReceiver(BillingBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BillingResult result = new BillingResult(intent.getIntExtra("RESPONSE_CODE", 6), "");
        manager.listener.onPurchasesUpdated(result, null);
    }
}
