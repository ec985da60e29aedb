package com.android.launcher3;

/**
 * An event waiting for upload: when it happened and its size in bytes.
 */
public final class LoggedEvent {
    public final long timestampMillis;
    public final long size;

    /**
     * Neither value is checked; a zero or negative size is kept as given.
     */
    public LoggedEvent(long timestampMillis, long size) {
        this.timestampMillis = timestampMillis;
        this.size = size;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public long getSize() {
        return size;
    }
}
