package com.android.launcher3;

/**
 * The type of a launcher item in a LauncherItemSnapshot.
 */
public enum S4eHarMXm1Srqxs {
    APP,
    SHORTCUT,
    FOLDER,
    WIDGET
}
