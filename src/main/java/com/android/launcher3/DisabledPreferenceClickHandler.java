package com.android.launcher3;

import android.app.Activity;

import androidx.preference.Preference;

/**
 * A tap on a setting that is off limits offers the Pro version instead.
 */
public final class DisabledPreferenceClickHandler implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    public DisabledPreferenceClickHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SignatureVerifier.showGetPlusDialog(activity);
        // Returning true marks the click handled, so the preference does nothing more.
        return true;
    }
}
