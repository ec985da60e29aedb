package com.android.launcher3;

/**
 * An item a data source can launch.
 */
public final class LaunchItem {
}
