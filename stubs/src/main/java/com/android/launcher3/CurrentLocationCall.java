package com.android.launcher3;

import android.location.Location;
import android.os.SystemClock;

/**
 * Stand-in for Play Services' current-location call: a fix of the client's place, or null when
 * there is none or the request has expired.
 */
public final class CurrentLocationCall implements ApiTaskCall.Runner<Location> {
    private final FusedLocationClient client;
    private final LocationRequestInternal request;

    public CurrentLocationCall(FusedLocationClient client, LocationRequestInternal request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public Location run() {
        if (SystemClock.elapsedRealtime() > request.request.expirationTime) {
            return null;
        }
        return client.getPlace();
    }
}
