package com.android.launcher3;

import java.util.concurrent.Executor;

/**
 * Runs tasks on its executor.
 */
public final class TaskDispatcher {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(Runnable task) {
        executor.execute(task);
    }
}
