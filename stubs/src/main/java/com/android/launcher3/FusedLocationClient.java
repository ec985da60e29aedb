package com.android.launcher3;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Services' fused location client: the device's place is the one a test or run
 * sets with {@link #setPlace}; there is none until then.
 */
public final class FusedLocationClient {
    private static volatile Location place;

    public FusedLocationClient(Context context) {
    }

    public static void setPlace(Location location) {
        place = location;
    }

    Location getPlace() {
        return place;
    }

    /**
     * Runs a call's work and hands its result, or its failure, to the returned task.
     */
    public <T> Task<T> doRead(ApiTaskCall<T> call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // Completes before returning, unlike Play Services' asynchronous call.
        try {
            source.setResult(call.runner.run());
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
