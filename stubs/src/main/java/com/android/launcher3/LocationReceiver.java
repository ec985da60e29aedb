package com.android.launcher3;

import android.location.Location;

/**
 * Stand-in for Play Services' location listener: receives one place, or null.
 */
public interface LocationReceiver {
    void onLocationChanged(Location location);
}
