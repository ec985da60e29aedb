package com.android.launcher3;

import android.os.RemoteException;

/**
 * The system's overview, as it lets the launcher reach it once connected: the overlay it shows over
 * the launcher, and the navigation bar's back button.
 */
public interface OverviewProxy {
    /**
     * Closes the overlay: bit 0 asks for an animation, and the bits above it give its length in
     * milliseconds.
     */
    void closeOverview(int options) throws RemoteException;

    /** The alpha of the navigation bar's back button, with or without an animation. */
    void setBackButtonAlpha(float alpha, boolean animate) throws RemoteException;
}
