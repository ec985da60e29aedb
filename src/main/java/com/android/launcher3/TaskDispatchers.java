package com.android.launcher3;

import java.util.concurrent.Executors;

/**
 * The shared task dispatchers; DEFAULT runs on a pool the size of the processor count.
 */
public final class TaskDispatchers {
    public static final TaskDispatcher DEFAULT = new TaskDispatcher(
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
}
