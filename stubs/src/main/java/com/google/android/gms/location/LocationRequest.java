package com.google.android.gms.location;

/**
 * Stand-in for Play Services' location request, with the members the code uses: priority,
 * interval, fastest interval (and whether it was set), expiry and maximum wait time.
 */
public final class LocationRequest {
    /** The priority; 102 is balanced power and accuracy. */
    public int priority = 102;
    /** The interval between fixes, in milliseconds. */
    public long interval = 3600000L;
    /** The fastest interval between fixes, in milliseconds. */
    public long fastestInterval = 600000L;
    /** Whether the fastest interval was set rather than derived from the interval. */
    public boolean explicitFastestInterval;
    /** The expiry, in elapsed-realtime milliseconds. */
    public long expirationTime = Long.MAX_VALUE;
    private long maxWaitTime;

    /** The maximum wait time, in milliseconds, for batched fixes. */
    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    /** Checks an interval in milliseconds. */
    public static void checkInterval(long millis) {
        if (millis < 0L) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
