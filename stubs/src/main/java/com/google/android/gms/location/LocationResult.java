package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in for Play Services' batch of locations, oldest first.
 */
public final class LocationResult {
    public final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }
}
