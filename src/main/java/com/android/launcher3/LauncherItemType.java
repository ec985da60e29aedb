package com.android.launcher3;

/**
 * The type of a launcher item in a LauncherItemSnapshot.
 */
public enum LauncherItemType {
    /**
     * The four kinds of item a LauncherItemSnapshot can describe.
     */
    APP,
    SHORTCUT,
    FOLDER,
    WIDGET
}
