/*
 * A one-shot location callback that passes the newest location of a result to the receiver and
 * then unregisters itself from the updater.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LastLocationCallback extends LocationCallbackBase {
    public final LocationReceiver listener;
    public final LocationUpdater client;

    public LastLocationCallback(LocationUpdater client, LocationReceiver listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * Availability changes are ignored; only results reach the receiver.
     */
    @Override public final void onLocationAvailability(LocationAvailability locationAvailability) {

    }

    /**
     * The last entry is taken as the newest. An empty result still calls the receiver, with null.
     * The callback then removes itself, so it handles a single result.
     */
    @Override public final void onLocationResult(LocationResult locationResult) {
        listener.onLocationChanged(
                locationResult.locations.size() == 0 ?
                        null : locationResult.locations.get(locationResult.locations.size() - 1));
        client.removeUpdates(this);
    }
}
