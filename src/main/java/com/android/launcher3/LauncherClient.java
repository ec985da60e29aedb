package com.android.launcher3;

/**
 * The launcher's link to the app that shows an overlay page over it: the overlay, once that app has
 * connected.
 */
public class LauncherClient {
    public OverviewProxy overviewProxy;
}
