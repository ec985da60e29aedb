package com.android.launcher3;

import android.util.Log;

/**
 * Reports errors the launcher recovers from (a font file that can't be read and the like) to the log.
 */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable error) {
        // Only logs; nothing is rethrown, so the caller carries on.
        Log.e("ErrorReporter", "Recovered from an error", error);
    }
}
