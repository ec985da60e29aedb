package com.android.launcher3;

import android.graphics.PointF;

import java.util.Objects;

import projekt.launcher.App;

/**
 * Runs the configured two finger double tap gesture at the touch point.
 */
public final class TwoFingerDoubleTapTask implements Runnable {
    public final GestureHandler.TouchListener listener;
    public final PointF touchPoint;

    public TwoFingerDoubleTapTask(GestureHandler.TouchListener listener, PointF pointF) {
        this.listener = listener;
        touchPoint = pointF;
    }

    @Override
    public final void run() {
        GestureHandler.TouchListener listener = this.listener;
        PointF touchPoint = this.touchPoint;

        Launcher launcher = listener.host.launcher;

        App.Components components = App.components;
        // Both preferences default to empty strings, so the null checks only fail if a null is
        // stored.
        String action = components.getPreferences().sharedPrefs.getString("pref_two_finger_double_tap_action", "");
        Objects.requireNonNull(action);
        String packageName = components.getPreferences().sharedPrefs.getString("pref_two_finger_double_tap_package", "");
        Objects.requireNonNull(packageName);

        // The last argument is passed through unchanged to performAction along with the flags.
        GestureActions.performAction(GestureActions.INSTANCE, launcher, action, packageName, false, touchPoint, false, 40);
    }
}
