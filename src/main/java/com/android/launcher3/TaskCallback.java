package com.android.launcher3;

/**
 * Told when a task of the measurement service is done.
 */
public interface TaskCallback {
    void onTaskDone();
}
