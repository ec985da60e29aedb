package com.android.launcher3;

/**
 * A unit of background work that can be cancelled.
 */
public interface BaseTask {
}
