package com.android.billingclient.api;

import android.util.Log;

/**
 * Stand-in for Google Play Billing, which is not rebuilt here: its log.
 */
public final class BillingLogger {
    private BillingLogger() {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
