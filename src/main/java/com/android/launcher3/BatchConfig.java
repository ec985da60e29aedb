package com.android.launcher3;

/**
 * Limits of one batch of events.
 */
public final class BatchConfig {
}
