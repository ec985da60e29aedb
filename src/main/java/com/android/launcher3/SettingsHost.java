package com.android.launcher3;

import projekt.launcher.activities.SettingsActivity;

/**
 * What a settings dialog's button acts on: the SettingsActivity that shows the dialog.
 */
public final class SettingsHost {
    public final SettingsActivity outer;

    public SettingsHost(SettingsActivity outer) {
        // Holds the activity for as long as this host is referenced.
        this.outer = outer;
    }
}
