package com.android.launcher3;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.IRecentsAnimationController;
import android.view.IRecentsAnimationRunner;
import android.view.RemoteAnimationTarget;
import android.window.TaskSnapshot;

/**
 * Constructor ignores both arguments.
 */
public class RecentsAnimationRunnerImpl extends IRecentsAnimationRunner.Stub {
    public RecentsAnimationRunnerImpl(RecentsCallback callback, RecentsHandler handler) {}

    /**
     * The system starts the recents animation over the launcher. The launcher shows no list of
     * recent apps, so the animation ends on the home screen: its floating views close, it goes back
     * to its normal state, and the system is told to finish with the home screen on top.
     */
    @Override
    public void onAnimationStart(IRecentsAnimationController controller, RemoteAnimationTarget[] apps,
            RemoteAnimationTarget[] wallpapers, Rect homeContentInsets, Rect minimizedHomeBounds,
            Bundle extras) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LauncherAppState app = LauncherAppState.getInstanceNoCreate();
            if (app != null && app.launcher != null) {
                AbstractFloatingView.closeAllOpenViews(app.launcher, false, AbstractFloatingView.TYPE_ALL);
                app.launcher.stateManager.goToState(LauncherState.NORMAL, false, null);
            }
            try {
                controller.finish(true, false, null);
            } catch (RemoteException e) {
                // The system's side is gone, and with it the animation.
            }
        });
    }

    /** The system cancels the animation: nothing has moved on the launcher, so it stays as it is. */
    @Override
    public void onAnimationCanceled(int[] taskIds, TaskSnapshot[] taskSnapshots) {
    }

    /** Apps open during the animation: the animation is already ending on the home screen. */
    @Override
    public void onTasksAppeared(RemoteAnimationTarget[] apps) {
    }
}
