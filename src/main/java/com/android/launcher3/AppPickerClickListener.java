package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.LauncherActivityInfo;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import projekt.launcher.App;

/**
 * A pick in a settings app chooser dialog: stores the app's package under the adapter's preference
 * key and its label under the key with "_name" added, which the preference then shows as its summary.
 */
public final class AppPickerClickListener implements DialogInterface.OnClickListener {
    public final AppChooserAdapter adapter;
    public final Fragment fragment;
    public final Context context;
    public final Preference preference;

    public AppPickerClickListener(AppChooserAdapter adapter, Fragment fragment, Context context, Preference preference) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.context = context;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position in the adapter's list.
        LauncherActivityInfo info = adapter.getItem(which);
        String label = info.getLabel().toString();
        // Package and label go in one edit, so the stored name matches the stored package; apply
        // writes in the background.
        App.getPreferences().prefs.edit()
                .putString(adapter.prefKey, info.getApplicationInfo().packageName)
                .putString(adapter.prefKey + "_name", label)
                .apply();
        // Set at once, without waiting for the write to finish.
        preference.setSummary(label);
        dialog.dismiss();
    }
}
