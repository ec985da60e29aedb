package com.android.launcher3;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/**
 * Stand-in for Play Services' location callback: receives location batches and availability.
 */
public abstract class LocationCallbackBase {
    public abstract void onLocationAvailability(LocationAvailability locationAvailability);

    public abstract void onLocationResult(LocationResult locationResult);
}
