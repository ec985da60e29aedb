package com.android.launcher3;

/**
 * The shared task dispatchers.
 */
public final class TaskDispatchers {
    /**
     * A single instance that all callers share.
     */
    public static final TaskDispatcher DEFAULT = new TaskDispatcher();
}
