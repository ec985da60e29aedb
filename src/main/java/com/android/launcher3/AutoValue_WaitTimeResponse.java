package com.android.launcher3;

/**
 * The value class of WaitTimeResponse, written out as AutoValue would make it.
 */
final class AutoValue_WaitTimeResponse extends WaitTimeResponse {
    private final long nextRequestWaitMillis;

    AutoValue_WaitTimeResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        return "WaitTimeResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof WaitTimeResponse
                && nextRequestWaitMillis == ((WaitTimeResponse) o).getNextRequestWaitMillis());
    }

    @Override
    public int hashCode() {
        return 1000003 ^ (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    }
}
