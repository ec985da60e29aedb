package com.android.launcher3;

/**
 * Told when a cached response body can no longer be copied in full; see TimeoutCallbacks.
 */
public interface TimeoutHandler {
}
