package com.android.launcher3;

/**
 * The root lock mode's link to the sleep service: reset makes it for the launcher, and its
 * activeOverlay turns the screen off.
 */
public final class ActionOverlay {
    public static ISleepRootProcess activeOverlay;

    private ActionOverlay() {
    }

    public static void reset(Launcher launcher) {
        // Only the first call with a launcher makes the binder; later calls keep it, and a null
        // launcher changes nothing.
        if (launcher != null && activeOverlay == null) {
            activeOverlay = new SleepRootProcess.SleepBinder();
        }
    }
}
