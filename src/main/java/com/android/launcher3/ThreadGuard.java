package com.android.launcher3;

import android.os.Looper;

/**
 * Checks that a call is made off the main thread.
 */
public final class ThreadGuard {
    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
