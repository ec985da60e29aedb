/*
 * Abstract base holding a gesture phase, timestamp and pending flag, plus a padded double-tap
 * window.
 */
package com.android.launcher3;

import android.view.ViewConfiguration;

public abstract class BaseGestureState {

    public static final int DOUBLE_TAP_WINDOW = ViewConfiguration.getDoubleTapTimeout() + 100;

    public byte phase;

    public long timestamp;

    public boolean pending;

}
