package com.android.launcher3;

/**
 * Immersive mode: which system bars the launcher hides (ENABLED hides both).
 */
public enum StatusNavigationBarMode {
    /**
     * DISABLED hides neither bar; the two middle values hide one each.
     */
    ENABLED, HIDE_NAVIGATION_BAR, HIDE_STATUS_BAR, DISABLED
}
