package com.android.launcher3;

/**
 * Stand-in for the Play Services client side that stops the updates sent to a callback.
 */
public interface LocationUpdater {
    void removeUpdates(LocationCallbackBase callback);
}
