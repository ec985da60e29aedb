package com.android.billingclient.api;

import android.content.Context;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: holds the receiver of the store's
 * purchases-updated broadcast.
 */
public final class BillingBroadcastManager {
    public final Context context;
    public final BillingBroadcastReceiver receiver;
    final PurchasesUpdatedListener listener;

    BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
        this.receiver = new BillingBroadcastReceiver(this);
    }

    public void destroy() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }
}
