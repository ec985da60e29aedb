package com.android.launcher3;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * The looper of the launcher's background worker thread, started on first use.
 */
public final class LooperProvider {
    private static HandlerThread sWorker;

    private LooperProvider() {
    }

    /**
     * Synchronized so two first callers cannot start two threads; later calls get the same looper.
     */
    public static synchronized Looper getLooper() {
        if (sWorker == null) {
            sWorker = new HandlerThread("launcher-worker", Process.THREAD_PRIORITY_BACKGROUND);
            sWorker.start();
        }
        return sWorker.getLooper();
    }
}
