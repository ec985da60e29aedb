package com.android.launcher3;

/**
 * Told by the settings pages that the launcher's items must be loaded again.
 */
public interface LauncherCallbacks {
    /**
     * The page passed is not used by the Launcher's handler, which reloads everything.
     */
    void reload(int page);
}
