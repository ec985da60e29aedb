package com.android.launcher3;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Recognises a vertical swipe: once the finger has moved past the touch slop in an allowed
 * direction it reports the swipe's start, its fling speed and its release to the listener.
 */
public class SwipeController {
    public static final int VERTICAL = 1;
    /** Directions in scrollConditions: up, down. */
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;

    /** The directions a swipe may start in, DIRECTION_UP and DIRECTION_DOWN. */
    public int scrollConditions = DIRECTION_UP | DIRECTION_DOWN;
    /** Starts the swipe on the first move, without waiting for the touch slop. */
    public boolean ignoreSlop;

    private final Listener listener;
    private final float touchSlop;
    private int state = STATE_IDLE;
    private float downY;
    private float lastY;
    private long lastTime;
    /** Vertical speed in pixels per millisecond; negative is upwards. */
    private float velocity;

    public SwipeController(Context context, Listener listener, int direction) {
        this.listener = listener;
        // In pixels, scaled for the screen density.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both are reset, so displacement and speed are measured from this touch only.
                downY = lastY = ev.getY();
                lastTime = ev.getEventTime();
                velocity = 0;
                if (state == STATE_SETTLING) {
                    // A new touch ends the settling; a drag with no release seen stays a drag.
                    state = STATE_IDLE;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                // At least 1 ms, so two events with the same timestamp never divide by zero.
                long dt = Math.max(1, ev.getEventTime() - lastTime);
                // Speed from the last two events only: 12 px moved in 8 ms gives 1.5 px/ms.
                velocity = (y - lastY) / dt;
                lastY = y;
                lastTime = ev.getEventTime();
                float displacement = y - downY;
                // The direction is judged once, at the start; the finger may reverse afterwards.
                if (state == STATE_IDLE && (ignoreSlop || Math.abs(displacement) > touchSlop)
                        && (scrollConditions & (displacement < 0 ? DIRECTION_UP : DIRECTION_DOWN)) != 0) {
                    state = STATE_DRAGGING;
                    // The argument is true unless the slop was ignored.
                    listener.onPrepareSwipe(!ignoreSlop);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    state = STATE_SETTLING;
                    // The first argument is the total distance from the down point in pixels, not
                    // a speed.
                    listener.onFling(lastY - downY, velocity);
                    // Treated as a normal dismissal when faster than 1 px/ms in either direction.
                    listener.onSwipeRelease(velocity, Math.abs(velocity) > 1f);
                }
                break;
        }
        // True only while dragging; the release event itself returns false.
        return state == STATE_DRAGGING;
    }

    /** Ends the settling after a release. */
    public void finishedScrolling() {
        // Until this is called, or a new touch starts, isDraggingOrSettling stays true.
        state = STATE_IDLE;
    }

    public boolean isDraggingOrSettling() {
        return state != STATE_IDLE;
    }

    /** Told of a swipe's start, its fling and its release. */
    public interface Listener {
        void onPrepareSwipe(boolean fromResume);

        boolean onFling(float velX, float velY);

        void onSwipeRelease(float velocity, boolean normalDismiss);
    }
}
