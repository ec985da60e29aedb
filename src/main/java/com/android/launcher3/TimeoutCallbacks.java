package com.android.launcher3;

/**
 * The callbacks a TimeoutHandler can take.
 */
public final class TimeoutCallbacks {
    /**
     * Called once when reading or draining the source failed, so the copy being written is
     * incomplete and has to be dropped.
     */
    public interface OnTimeout extends TimeoutHandler {
        /**
         * As a TimeoutHandler, an OnTimeout can be passed wherever a handler is taken.
         */
        void onTimeout();
    }
}
