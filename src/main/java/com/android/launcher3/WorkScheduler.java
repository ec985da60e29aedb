package com.android.launcher3;

/**
 * Schedules upload work.
 */
public interface WorkScheduler {
}
