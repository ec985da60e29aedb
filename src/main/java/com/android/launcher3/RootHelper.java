package com.android.launcher3;

import android.content.Context;

/**
 * Asks for root when the root lock mode is chosen: su shows its grant prompt on the first call.
 */
public final class RootHelper {
    private RootHelper() {
    }

    public static void request(Context context) {
        // Runs on its own thread so that the caller does not wait for su.
        new Thread(() -> SleepRootProcess.runAsRoot("id"), "RootRequest").start();
    }
}
