package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the connection to the store's
 * billing service. The stand-in speaks no store protocol, so a bound service still leaves billing
 * unavailable.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public BillingClientStateListener listener;
    public boolean disconnectRequested;
    private final BillingClientImpl client;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (lock) {
            if (disconnectRequested || listener == null) {
                return;
            }
            // Unlike the library, which keeps the binder and asks the service whether billing is
            // supported, this drops the binder and always reports code 3.
            client.state = 0;
            listener.onBillingSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.state = 0;
        synchronized (lock) {
            if (listener != null) {
                listener.onBillingServiceDisconnected();
            }
        }
    }
}
