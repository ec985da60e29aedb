package com.android.launcher3;

/**
 * Limits of one batch of events.
 */
public final class BatchConfig {
    public final int maxCount;
    public final int maxTotal;

    public BatchConfig(int maxCount, int maxTotal) {
        this.maxCount = maxCount;
        this.maxTotal = maxTotal;
    }
}
