package com.android.launcher3;

/**
 * Where a launch item is launched.
 */
public final class LaunchTarget {
}
