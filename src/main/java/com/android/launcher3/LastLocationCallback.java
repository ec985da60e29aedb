package com.android.launcher3;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;

public final class LastLocationCallback extends LocationCallback {
    public final LocationListener listener;
    public final FusedLocationProviderClient client;

    public LastLocationCallback(FusedLocationProviderClient client, LocationListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * Availability changes are ignored; only results reach the listener.
     */
    @Override public final void onLocationAvailability(LocationAvailability locationAvailability) {

    }

    @Override public final void onLocationResult(LocationResult locationResult) {
        // Reports the last entry of the batch, or null when the batch is empty.
        listener.onLocationChanged(
                locationResult.getLocations().size() == 0 ?
                        null : locationResult.getLocations().get(locationResult.getLocations().size() - 1));
        // Removes itself after the first result it delivers.
        client.removeLocationUpdates(this);
    }
}
