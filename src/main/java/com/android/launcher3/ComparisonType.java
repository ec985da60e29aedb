package com.android.launcher3;

/**
 * How a ComparisonRule compares; the wire value 0 is the only one known.
 */
public enum ComparisonType {
    UNKNOWN_COMPARISON_TYPE;

    public static ComparisonType forNumber(int value) {
        // Any other wire value gives null, so callers must check for it.
        return value == 0 ? UNKNOWN_COMPARISON_TYPE : null;
    }
}
