/*
 * Runnable that performs the two-finger double-tap action the user has set. It reads the action
 * and target package from the app preferences and passes them to LauncherActions.performAction,
 * together with the touch handler's launcher and the touch point.
 */
package com.android.launcher3;

import android.graphics.PointF;

import java.util.Objects;

import projekt.launcher.App;

public final class TwoFingerDoubleTapTask implements Runnable {
    public final TwoFingerSwipeTouchHandler listener;
    public final PointF touchPoint;

    public TwoFingerDoubleTapTask(TwoFingerSwipeTouchHandler listener, PointF touchPoint) {
        this.listener = listener;
        this.touchPoint = touchPoint;
    }

    @Override
    public final void run() {
        Launcher launcher = listener.launcher;

        // Both preferences fall back to an empty string when unset, so requireNonNull fails only
        // if getString itself returns null.
        String action = App.getPreferences().prefs.getString("pref_two_finger_double_tap_action", "");
        Objects.requireNonNull(action);
        String packageName = App.getPreferences().prefs.getString("pref_two_finger_double_tap_package", "");
        Objects.requireNonNull(packageName);

        // allAppsIsOpen and bypassHook are passed as false, their Kotlin default values.
        LauncherActions.INSTANCE.performAction(launcher, action, packageName, false, touchPoint, false);
    }
}
