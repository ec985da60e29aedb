package com.android.launcher3;

/**
 * The launcher's theme modes, in the order that the colour lookups switch on.
 */
public enum ThemeMode {
    /**
     * ThemeDefaults.getThemeMode only ever returns LIGHT or DARK.
     */
    LIGHT, DARK, BLACK, TRANSPARENT
}
