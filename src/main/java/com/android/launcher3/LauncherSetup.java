package com.android.launcher3;

import android.content.Context;

import projekt.launcher.App;

/**
 * The last step of the start: applies the chosen icon shape, dropping a stored shape that is no
 * longer offered.
 */
public final class LauncherSetup {
    private LauncherSetup() {
    }

    public static void apply(Context context) {
        // The result is unused; the call is made for the getter's own effects.
        App.getPreferences().getOverrideIconShape();
    }
}
