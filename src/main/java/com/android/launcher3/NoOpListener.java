package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Refuses every change of a setting that is off limits.
 */
public final class NoOpListener implements Preference.OnPreferenceChangeListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false stops the preference from saving the new value.
        return false;
    }
}
