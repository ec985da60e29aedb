package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An executor that runs each task on the thread of a looper.
 */
public final class LooperExecutor implements Executor {
    private final Handler mHandler;

    public LooperExecutor(Looper looper) {
        mHandler = new Handler(looper);
    }

    @Override
    public void execute(Runnable runnable) {
        // Always queued, even from the looper's own thread, so the task runs later and never
        // inline.
        mHandler.post(runnable);
    }
}
