/*
 * Keeps only request and maxAge, dropping other arguments that Play Services' wrapper stores.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Services' internal wrapper of a location request, with the fix's maximum age.
 */
public final class LocationRequestInternal {
    public static final List<Object> DEFAULT_CLIENTS = Collections.emptyList();

    public final LocationRequest request;
    public boolean requestFlag;
    public long maxAge;

    public LocationRequestInternal(LocationRequest request, List<Object> clients, String tag,
            boolean hideFromAppOps, boolean forceCoarseLocation, boolean exemptFromThrottle,
            String moduleId, boolean bypass, boolean waitForAccurateLocation,
            String contextAttributionTag, long maxAge) {
        this.request = request;
        this.maxAge = maxAge;
    }
}
