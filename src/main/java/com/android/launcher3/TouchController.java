package com.android.launcher3;

import android.view.MotionEvent;

/**
 * A gesture recogniser over the workspace: it watches each touch event and, once it recognises its
 * gesture, takes the rest of the touch from the pages.
 */
public interface TouchController {

    /** Watches an event; true takes the rest of the touch. */
    boolean onTouch(MotionEvent ev);

    /** Handles an event of a touch it has taken. */
    boolean onMotionEvent(MotionEvent ev);
}
