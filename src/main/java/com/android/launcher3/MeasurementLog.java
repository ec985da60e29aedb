package com.android.launcher3;

import android.util.Log;

/**
 * The measurement service's log, by level.
 */
public final class MeasurementLog {
    public final Level error;
    public final Level debug;

    public MeasurementLog(String tag) {
        // Both levels share the tag; only the priority differs.
        this.error = new Level(tag, Log.ERROR);
        this.debug = new Level(tag, Log.DEBUG);
    }

    /**
     * Writes messages with two arguments at one log level.
     */
    public static final class Level {
        public final String tag;
        public final int priority;

        public Level(String tag, int priority) {
            this.tag = tag;
            this.priority = priority;
        }

        public void log(String message, Object arg1, Object arg2) {
            // Joined by string concatenation, so a null argument prints as "null". Example: "sent,
            // 3, 12".
            Log.println(priority, tag, message + ", " + arg1 + ", " + arg2);
        }
    }
}
