package com.android.launcher3;

import android.util.TypedValue;
import android.view.Window;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.App;

/**
 * Base of the settings pages made of preferences: each time a page shows, it gives the window the
 * colours of the settings theme (applyWindowColors), which a page may change.
 */
public abstract class BaseSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a page shown again gets the theme's colours back after another
        // page changed them.
        applyWindowColors();
    }

    /** The status bar takes the theme's colorPrimaryDark, the window its windowBackground. */
    public void applyWindowColors() {
        Window window = requireActivity().getWindow();
        TypedValue tv = new TypedValue();
        // Because references are followed, data holds the colour itself.
        if (requireActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, tv, true)) {
            window.setStatusBarColor(tv.data);
        }
        if (requireActivity().getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true)
                && tv.resourceId != 0) {
            window.setBackgroundDrawableResource(tv.resourceId);
        }
    }

    /** The dock style chosen on the dock page ("pages_style_dock"). */
    public String currentDockStyle() {
        // "default" is used until the dock page stores a style.
        return App.getPreferences().prefs.getString("pages_style_dock", "default");
    }
}
