/*
 * Builds the measurement service's stored values on one shared preferences object, giving each
 * value its own key.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

/**
 * The measurement service's stored values.
 */
public final class MeasurementPreferences {
    public final LongPreference firstRunTime;

    public MeasurementPreferences(SharedPreferences prefs) {
        this.firstRunTime = new LongPreference(prefs, "first_open_time");
    }
}
