package com.android.launcher3;

/**
 * Told by an {@link AlarmScheduler} when its alarm goes off.
 */
public interface AlarmListener {
    /**
     * The scheduler whose alarm went off, so one listener can serve several.
     */
    void onAlarm(AlarmScheduler alarm);
}
