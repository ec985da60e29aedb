package com.android.launcher3;

import android.view.MotionEvent;

/**
 * Moves a dragged item. The launcher starts no drags, so it takes no touch events.
 */
public final class DragController {

    /** Takes the touch event while a drag is in progress. */
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }
}
