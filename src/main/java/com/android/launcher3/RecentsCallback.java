package com.android.launcher3;

/**
 * Told about a recents animation that the system runs over the launcher.
 */
public interface RecentsCallback {
}
