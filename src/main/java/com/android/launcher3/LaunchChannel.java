package com.android.launcher3;

/**
 * The channel a data source listens on.
 */
public final class LaunchChannel {
}
