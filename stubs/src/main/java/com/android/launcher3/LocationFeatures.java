package com.android.launcher3;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for Play Services' location features that a call can require.
 */
public final class LocationFeatures {
    public static final Feature GET_CURRENT_LOCATION = new Feature("get_current_location", 2L);

    private LocationFeatures() {
    }
}
