package com.android.launcher3;

import android.content.SharedPreferences;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Rebuilds the smartspace's content when one of its settings (smartspace, weather, calendar)
 * changes, and the launcher when the smartspace is switched on or off.
 */
public final class SmartspacePreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SmartspaceView view;

    public SmartspacePreferenceListener(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key is reported when all preferences are cleared; nothing is rebuilt then.
        if (key == null) {
            return;
        }
        // The smartspace is switched on or off once per view: the launcher makes its views anew.
        Launcher launcher = Launcher.getLauncher(view.getContext());
        // Checked before the enabled check, so switching the smartspace on also recreates the
        // launcher.
        if (key.equals("pref_smartspace") && !launcher.isDestroyed()) {
            launcher.recreate();
            return;
        }
        if (!view.getSmartspaceEnabled()) {
            return;
        }
        // "pref_smartspace" itself reaches this check only when the launcher is already destroyed.
        if (key.startsWith("pref_smartspace") || key.startsWith("pref_weather")
                || key.startsWith("pref_calendar") || key.equals("pref_temperature_unit")) {
            view.reinflateContent();
            view.updateSmartspace();
        }
    }
}
