/*
 * Turns touches on the launcher into configured actions for one- and two-finger vertical flings
 * and double taps. onTouch runs for each event. On a down it records the touch point and finger
 * count, and it decides whether to leave the gesture to other handlers. Otherwise it feeds the
 * GestureDetector, the SwipeController and a two-finger tap tracker. The SwipeController calls
 * back into onPrepareSwipe, onFling and onSwipeRelease. These share swipeArmed and read
 * twoFingerDown and touchPoint from the last down.
 */
package com.android.launcher3;

import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import projekt.launcher.App;

public class TwoFingerSwipeTouchHandler implements TouchController, SwipeController.Listener {
    public final GestureDetector gestureDetector;
    public final Launcher launcher;
    public final SwipeController swipeController;
    /**
     * Set from the constructor argument and read only in NORMAL state, where upward scrolling also
     * needs twoFingerSwipeUpEnabled.
     */
    public boolean swipeUpEnabled = false;
    public boolean twoFingerSwipeUpEnabled = false;
    /**
     * Recomputed on each first or extra finger down; while true, no event reaches either detector.
     */
    public boolean consumeTouch = false;
    /**
     * Set by onPrepareSwipe; cleared by onSwipeRelease and after a downward fling action.
     */
    public boolean swipeArmed = false;
    /**
     * True when the last down saw exactly two pointers; selects the two-finger preference keys in
     * onFling.
     */
    public boolean twoFingerDown = false;

    // Tap state for two-finger double taps; the detection itself runs in onTouch.
    public final BaseGestureState tapTracker = new BaseGestureState() {};

    /**
     * The no-argument Handler uses the looper of the constructing thread, so posted work runs
     * after the current event is dispatched.
     */
    public final Handler handler = new Handler();
    public final PointF touchPoint = new PointF();

    public TwoFingerSwipeTouchHandler(Launcher launcher, boolean enabled) {
        boolean hasSwipeUpAction;
        this.launcher = launcher;
        this.swipeController = new SwipeController(launcher, this, SwipeController.VERTICAL);
        this.swipeUpEnabled = enabled;
        this.gestureDetector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return !TwoFingerSwipeTouchHandler.this.launcher.isInState(LauncherState.SPRING_LOADED);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!TwoFingerSwipeTouchHandler.this.launcher.isInState(LauncherState.SPRING_LOADED)) {
                    // Copies touchPoint because a later down overwrites the shared instance before
                    // the posted task runs.
                    PointF point = new PointF(TwoFingerSwipeTouchHandler.this.touchPoint.x, TwoFingerSwipeTouchHandler.this.touchPoint.y);
                    TwoFingerSwipeTouchHandler.this.handler.post(new DoubleTapRunnable(TwoFingerSwipeTouchHandler.this, point));
                }
                return true;
            }
        });
        // Up swipes count as enabled if either the one-finger or the two-finger swipe-up action is
        // non-empty; TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(App.getPreferences().getSwipeUpAction())) {
            if (!TextUtils.isEmpty(App.getPreferences().prefs.getString("pref_two_finger_swipe_up_action", ""))) {
                hasSwipeUpAction = true;
            } else {
                hasSwipeUpAction = false;
            }
        } else {
            hasSwipeUpAction = true;
        }
        this.twoFingerSwipeUpEnabled = hasSwipeUpAction;
    }

    @Override
    public void onPrepareSwipe(boolean fromResume) {
        this.swipeArmed = true;
    }

    @Override
    public boolean onFling(float velX, float velY) {
        if (this.swipeArmed) {
            // Screen y grows downward, so negative velocity is an upward fling; a speed within
            // 2.25 either way, e.g. -1.0, runs nothing and leaves the swipe armed.
            if (velY < -2.25f) {
                if (this.twoFingerSwipeUpEnabled) {
                    if (this.twoFingerDown) {
                        LauncherActions.INSTANCE.performAction(this.launcher, App.getPreferences().prefs.getString("pref_two_finger_swipe_up_action", ""), App.getPreferences().prefs.getString("pref_two_finger_swipe_up_package", ""), false, this.touchPoint, false);
                    } else {
                        // Only this one-finger up action passes true as the fourth argument; every
                        // other call passes false.
                        LauncherActions.INSTANCE.performAction(this.launcher, App.getPreferences().getSwipeUpAction(), App.getPreferences().prefs.getString("pref_swipe_up_package", ""), true, this.touchPoint, false);
                    }
                }
            } else if (velY > 2.25f) {
                if (this.twoFingerDown) {
                    LauncherActions.INSTANCE.performAction(this.launcher, App.getPreferences().prefs.getString("pref_two_finger_swipe_down_action", ""), App.getPreferences().prefs.getString("pref_two_finger_swipe_down_package", ""), false, this.touchPoint, false);
                } else {
                    // The one-finger down action alone falls back to a fixed default key when
                    // unset.
                    LauncherActions.INSTANCE.performAction(this.launcher, App.getPreferences().prefs.getString("pref_swipe_down_action", "qs_pulldown"), App.getPreferences().prefs.getString("pref_swipe_down_package", ""), false, this.touchPoint, false);
                }
                this.swipeArmed = false;
            }
        }
        // Reports the fling as handled whether or not an action ran.
        return true;
    }

    @Override
    public boolean onMotionEvent(MotionEvent ev) {
        this.swipeController.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onSwipeRelease(float velocity, boolean normalDismiss) {
        this.swipeArmed = false;
        // Posted rather than called so finishedScrolling runs after this release callback returns.
        this.handler.post(this.swipeController::finishedScrolling);
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        boolean twoFingers;
        int motionAction = ev.getAction();
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // ACTION_DOWN is compared on the raw action, which has no pointer index bits, while
        // POINTER_DOWN needs the mask because the index of the added finger is encoded in it.
        if (action == MotionEvent.ACTION_POINTER_DOWN || motionAction == MotionEvent.ACTION_DOWN) {
            // On ACTION_DOWN the count is 1, so this becomes true only when a second finger lands;
            // a third finger sets it back to false.
            if (ev.getPointerCount() == 2) {
                twoFingers = true;
            } else {
                twoFingers = false;
            }
            this.twoFingerDown = twoFingers;
            this.touchPoint.set(ev.getX(), ev.getY());
            this.consumeTouch = this.launcher.isInState(LauncherState.SPRING_LOADED);
            if (this.launcher.dragLayer.isEventOverView(this.launcher.workspace.pageIndicator, ev)) {
                this.consumeTouch = true;
            }
            if (this.launcher.dragLayer.isEventOverView(this.launcher.hotseat, ev)) {
                this.consumeTouch = true;
            }
            if (AbstractFloatingView.getTopOpenView(this.launcher) != null) {
                this.consumeTouch = true;
            }
            if (this.launcher.isInState(LauncherState.OVERVIEW)) {
                this.consumeTouch = true;
            }
            // Upward scrolling is allowed in NORMAL only if both flags hold, in other states
            // whenever an up action exists; downward scrolling is always allowed.
            boolean stateFlagLocked = false;
            if (this.launcher.isInState(LauncherState.NORMAL)) {
                if (this.swipeUpEnabled && this.twoFingerSwipeUpEnabled) {
                    stateFlagLocked = true;
                }
            } else if (this.twoFingerSwipeUpEnabled) {
                stateFlagLocked = true;
            }
            this.swipeController.scrollConditions = stateFlagLocked ? SwipeController.DIRECTION_UP | SwipeController.DIRECTION_DOWN : SwipeController.DIRECTION_DOWN;
            this.swipeController.ignoreSlop = false;
        }
        if (this.consumeTouch) {
            // Leaves the event unclaimed so other controllers can take it.
            return false;
        }
        this.gestureDetector.onTouchEvent(ev);
        this.swipeController.onTouchEvent(ev);
        // Two-finger double tap: a second two-finger tap released within the timeout.
        int actionMasked = ev.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // A down starts a new sequence when none is running or the window since its first down
            // has passed; a quick second down keeps timestamp and phase.
            if (this.tapTracker.timestamp == 0L
                    || ev.getEventTime() - this.tapTracker.timestamp > BaseGestureState.DOUBLE_TAP_WINDOW) {
                this.tapTracker.timestamp = ev.getDownTime();
                this.tapTracker.pending = false;
                this.tapTracker.phase = 0;
            }
        } else if (actionMasked == MotionEvent.ACTION_UP) {
            // Trace: two fingers down, one lifts (phase 1), the other lifts (pending set); a
            // repeat within the window brings phase to 2, so this UP posts the task.
            if (!this.tapTracker.pending) {
                this.tapTracker.pending = true;
            } else if (this.tapTracker.phase == 2
                    && ev.getEventTime() - this.tapTracker.timestamp < BaseGestureState.DOUBLE_TAP_WINDOW) {
                if (!this.launcher.isInState(LauncherState.SPRING_LOADED)) {
                    PointF point = new PointF(this.touchPoint.x, this.touchPoint.y);
                    this.handler.post(new TwoFingerDoubleTapTask(this, point));
                }
                this.tapTracker.timestamp = 0L;
            }
        } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
            // The count still includes the lifting finger, so 2 means a two-finger tap; lifting
            // from three or more fingers cancels the sequence.
            if (ev.getPointerCount() == 2) {
                this.tapTracker.phase++;
            } else {
                this.tapTracker.timestamp = 0L;
            }
        }
        // Claims the event only while the SwipeController reports a drag or settle in progress.
        return this.swipeController.isDraggingOrSettling();
    }
}
