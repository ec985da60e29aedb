package com.android.launcher3;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Checks that a call is made off the main thread.
 */
public final class ThreadGuard {
    /**
     * Fails at once when called from the main thread.
     */
    public static void check() {
        Preconditions.checkNotMainThread();
    }
}
