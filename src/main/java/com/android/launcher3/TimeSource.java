package com.android.launcher3;

/**
 * A clock.
 */
public interface TimeSource {
}
