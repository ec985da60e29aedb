package com.android.launcher3;

/**
 * The callback a task of the measurement service is made with.
 */
public interface TaskCallback {
}
