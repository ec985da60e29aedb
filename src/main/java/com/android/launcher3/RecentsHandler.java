package com.android.launcher3;

/**
 * The thread on which a recents animation's calls are handled.
 */
public interface RecentsHandler {
}
