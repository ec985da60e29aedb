package com.android.launcher3;

/**
 * The launcher's link to the system's overview, which shows an overlay page over it: the proxy, once
 * the overview has connected.
 */
public class LauncherClient {
    /**
     * Null until the overview has connected.
     */
    public OverviewProxy overviewProxy;
}
