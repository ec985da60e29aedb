package com.android.launcher3;

import android.location.Location;

/**
 * Stand-in for Play Services' last-location call: the client's last known place, or null.
 */
public final class LastLocationCall implements ApiTaskCall.Runner<Location> {
    private final FusedLocationClient client;

    public LastLocationCall(FusedLocationClient client) {
        this.client = client;
    }

    @Override
    public Location run() {
        return client.getPlace();
    }
}
