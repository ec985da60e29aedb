package com.android.launcher3;

import android.util.Log;

/**
 * Writes the launcher's user events to the log: which touch, in which container, on which page.
 */
public class UserEventDispatcher {
    private static final String TAG = "UserEvent";

    /**
     * Debug log only; every value is written as the raw integer passed in.
     */
    public void logLongPress(int action, int direction, int containerType, int pageIndex) {
        Log.d(TAG, "long press action=" + action + " direction=" + direction
                + " container=" + containerType + " page=" + pageIndex);
    }
}
