package com.android.launcher3;

import android.os.RemoteException;

/**
 * The overlay page shown over the launcher by another app, as that app lets the launcher reach it.
 */
public interface OverviewProxy {
    /**
     * Closes the overlay: bit 0 asks for an animation, and the bits above it give its length in
     * milliseconds.
     */
    void closeOverview(int options) throws RemoteException;
}
