package com.android.launcher3;

/**
 * Starts string builders for messages put together piece by piece.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder newStringBuilder(String start) {
        // A null start throws. The capacity is start's length plus 16.
        return new StringBuilder(start);
    }
}
