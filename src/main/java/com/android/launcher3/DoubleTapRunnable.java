package com.android.launcher3;

import android.graphics.PointF;

import projekt.launcher.App;

/**
 * Runs the configured double-tap gesture action at the point where the tap landed, reading the
 * chosen action and target package from shared preferences each time it runs.
 */
public final class DoubleTapRunnable implements Runnable {

    public final GestureTouchController.GestureListener listener;
    public final PointF touchPoint;
    public DoubleTapRunnable(GestureTouchController.GestureListener listener, PointF pointF) {
        this.listener = listener;
        this.touchPoint = pointF;
    }

    @Override
    public final void run() {
        GestureTouchController.GestureListener listener = this.listener;
        PointF touchPoint = this.touchPoint;
        LauncherContext launcher = listener.this$0.launcher;
        GestureActionHandler handler = GestureActionHandler.INSTANCE;
        App.Companion companion = App.Companion;
        // Empty defaults apply when no double-tap action or package has been saved yet.
        String action = companion.getPrefs().sharedPreferences.getString("pref_double_tap_action", "");
        String packageName = companion.getPrefs().sharedPreferences.getString("pref_double_tap_package", "");
        // The last argument is the mask of parameters left at their default values.
        GestureActionHandler.performAction$default(handler, launcher, action, packageName, false, touchPoint,
                false, 40);
    }
}
