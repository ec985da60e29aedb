/*
 * Runs the user's chosen double-tap action. When run, it reads the action and target package from
 * app preferences and hands them to LauncherActions, which performs them on the handler's launcher
 * at the saved touch point.
 */
package com.android.launcher3;

import android.graphics.PointF;

import projekt.launcher.App;

public final class DoubleTapRunnable implements Runnable {

    public final TwoFingerSwipeTouchHandler listener;
    public final PointF touchPoint;
    /**
     * Only the handler and touch point are stored here, so preference changes made before the
     * runnable executes still apply.
     */
    public DoubleTapRunnable(TwoFingerSwipeTouchHandler listener, PointF pointF) {
        this.listener = listener;
        this.touchPoint = pointF;
    }

    @Override
    public final void run() {
        TwoFingerSwipeTouchHandler listener = this.listener;
        PointF touchPoint = this.touchPoint;
        Launcher launcher = listener.launcher;
        LauncherActions handler = LauncherActions.INSTANCE;
        App.Companion companion = App.Companion;
        // Unset preferences come through as empty strings and are passed on unchanged.
        String action = companion.getPreferences().prefs.getString("pref_double_tap_action", "");
        String packageName = companion.getPreferences().prefs.getString("pref_double_tap_package", "");
        // allAppsIsOpen and bypassHook are passed as false, their Kotlin default values.
        handler.performAction(launcher, action, packageName, false, touchPoint,
                false);
    }
}
