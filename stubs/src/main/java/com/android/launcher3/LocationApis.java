package com.android.launcher3;

/**
 * Stand-in for Play Services' location API key, the API a {@link FusedLocationClient} serves.
 */
public final class LocationApis {
    public static final LocationApis API = new LocationApis();

    private LocationApis() {
    }
}
