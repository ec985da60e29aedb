/*
 * Adds an entry to the smartspace's long-press popup, with its own icon and label.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import projekt.launcher.R;

/**
 * The smartspace's long-press entry: opens the app's settings, where the smartspace is set up.
 */
public final class SmartspacePopupShortcut extends PopupShortcut {
    public SmartspacePopupShortcut() {
        super(R.drawable.ic_smartspace_preferences, R.string.smartspace_preferences);
    }

    @Override
    public void onClick(Launcher launcher, View anchor) {
        // Limiting the action to the launcher's own package keeps other apps' settings screens out
        // of the match.
        Intent intent = new Intent(Intent.ACTION_APPLICATION_PREFERENCES)
                .setPackage(launcher.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            launcher.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
