package com.android.launcher3;

import android.view.MotionEvent;

import projekt.launcher.App;

/**
 * The launcher's own swipe to the app drawer: one finger swiping up on the home screen opens the
 * drawer while the swipe-up action is "all_apps", and a swipe down in the drawer, with its list at
 * the top, goes back home.
 */
public final class AllAppsSwipeController implements TouchController, SwipeController.Listener {
    private final Launcher launcher;
    private final SwipeController swipeController;

    public AllAppsSwipeController(Launcher launcher) {
        this.launcher = launcher;
        this.swipeController = new SwipeController(launcher, this, SwipeController.VERTICAL);
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (launcher.isInState(LauncherState.NORMAL)) {
                // Conditions are set on each touch down from the current state, so a change of
                // setting or state applies from the next gesture.
                swipeController.scrollConditions = "all_apps".equals(App.getPreferences().getSwipeUpAction())
                        ? SwipeController.DIRECTION_UP : 0;
            } else if (launcher.isInState(LauncherState.ALL_APPS)) {
                // A swipe down closes the drawer only while its list can't scroll further up;
                // otherwise the list scrolls.
                swipeController.scrollConditions = launcher.appsView.list.canScrollVertically(-1)
                        ? 0 : SwipeController.DIRECTION_DOWN;
            } else {
                // Any other state allows no swipe.
                swipeController.scrollConditions = 0;
            }
        }
        // A second finger leaves the swipe to the home screen's two-finger gestures.
        return ev.getPointerCount() == 1 && swipeController.onTouchEvent(ev);
    }

    @Override
    public boolean onMotionEvent(MotionEvent ev) {
        // Once the swipe has the touch, it takes every later event.
        swipeController.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onPrepareSwipe(boolean fromResume) {
    }

    @Override
    public boolean onFling(float velX, float velY) {
        // A fling toggles: from home it opens the drawer, from any other state it goes home.
        launcher.stateManager.goToState(launcher.isInState(LauncherState.NORMAL)
                ? LauncherState.ALL_APPS : LauncherState.NORMAL);
        return true;
    }

    @Override
    public void onSwipeRelease(float velocity, boolean normalDismiss) {
        swipeController.finishedScrolling();
    }
}
