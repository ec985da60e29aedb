package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

/**
 * The launcher's theme: dark when the system is in night mode, light otherwise; its default
 * colour is the theme's accent, its text colour the theme's primary text colour.
 */
public final class ThemeDefaults {
    private ThemeDefaults() {
    }

    public static ThemeMode getThemeMode(Context context) {
        // Only the night bits of uiMode count; an undefined night mode gives LIGHT.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? ThemeMode.DARK : ThemeMode.LIGHT;
    }

    public static int getDefaultColor(Context context) {
        TypedValue value = new TypedValue();
        // With references resolved, data holds the colour itself when the accent is a plain colour
        // value.
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    public static int getTextColor(Context context) {
        TypedValue value = new TypedValue();
        // Read through the resolved resource id, so the attribute must resolve to a colour
        // resource.
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
        return context.getColor(value.resourceId);
    }
}
