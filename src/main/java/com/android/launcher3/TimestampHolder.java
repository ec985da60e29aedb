package com.android.launcher3;

/**
 * Supplies the time stamp that TimestampSupplier reads.
 */
public final class TimestampHolder {
    /**
     * One Timestamp is shared by every reader; the wall clock it reads can jump.
     */
    public static final ValueSupplier<Timestamp> PROVIDER = new InstanceSupplier<>(new Timestamp());

    /**
     * The current wall clock time.
     */
    public static final class Timestamp {
        public long read() {
            return System.currentTimeMillis();
        }
    }
}
