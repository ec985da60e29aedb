package com.google.android.gms.location;

/**
 * Stand-in for Play Services' location request under the scrambled member names the code uses:
 * priority, interval, fastest interval (and whether it was set), expiry and maximum wait time.
 */
public final class LocationRequest {
    /** The priority; 102 is balanced power and accuracy. */
    public int wPHidWoqjP5yB0gXJLwr33qBYVq7 = 102;
    /** The interval between fixes, in milliseconds. */
    public long RGMp0GecQNb1DHFk = 3600000L;
    /** The fastest interval between fixes, in milliseconds. */
    public long xF6K2ULJjfXQ2L6EpNVLN2AubQ6 = 600000L;
    /** Whether the fastest interval was set rather than derived from the interval. */
    public boolean uxOmhWorwFN4x;
    /** The expiry, in elapsed-realtime milliseconds. */
    public long uaqpo0xULMUu89grY1KTj3y5 = Long.MAX_VALUE;
    private long maxWaitTime;

    /** The maximum wait time, in milliseconds, for batched fixes. */
    public long uxOmhWorwFN4x() {
        return maxWaitTime;
    }

    /** Checks an interval in milliseconds. */
    public static void gxQ4zwTVyeThoQZ(long millis) {
        if (millis < 0L) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
