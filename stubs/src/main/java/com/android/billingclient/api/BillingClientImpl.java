package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: the client's state that its callers
 * drive themselves. It never reaches the store, so it sells nothing and reports no purchase.
 */
public final class BillingClientImpl extends BillingClient {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int state;
    public final String billingLibraryVersion;
    public final Context context;
    public final BillingBroadcastManager broadcastManager;
    public BillingServiceConnection serviceConnection;
    public IBinder service;
    public ExecutorService executorService;
    public boolean subscriptionsSupported;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(String billingLibraryVersion, Context context, PurchasesUpdatedListener listener) {
        this.billingLibraryVersion = billingLibraryVersion == null ? "stand-in" : billingLibraryVersion;
        this.context = context.getApplicationContext();
        this.broadcastManager = new BillingBroadcastManager(this.context, listener);
    }

    @Override
    public boolean isReady() {
        return state == 2 && service != null && serviceConnection != null;
    }

    /**
     * Runs the task on the client's executor; past the time limit the task is cancelled and
     * onTimeout runs on the main thread. Null when the task can't be submitted.
     */
    public Future<?> submitTask(Callable<?> task, long timeoutMillis, final Runnable onTimeout) {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        final Future<?> future;
        try {
            future = executorService.submit(task);
        } catch (RuntimeException e) {
            BillingLogger.logWarning("BillingClient", "Async task throws exception " + e);
            return null;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** What a call gets when no task could run: disconnected when not connected, else an error. */
    public BillingResult getFallbackResult() {
        return state == 0 || state == 3
                ? new BillingResult(-1, "Service connection is disconnected.")
                : new BillingResult(6, "An internal error occurred.");
    }

    /** The stand-in has no store to buy from: the flow ends at once, with no purchase. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Unlike the library, which opens the Play purchase screen, this reports code 3 to the
        // purchases listener and returns it without showing anything.
        BillingResult result = new BillingResult(3, "Billing is not available in this stand-in.");
        broadcastManager.listener.onPurchasesUpdated(result, null);
        return result;
    }

    void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
