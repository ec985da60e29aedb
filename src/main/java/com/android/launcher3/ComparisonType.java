package com.android.launcher3;

/**
 * How a ComparisonRule compares; the numbers are the wire values.
 */
public enum ComparisonType {
    UNKNOWN_COMPARISON_TYPE(0);

    public final int value;

    ComparisonType(int value) {
        this.value = value;
    }

    public static ComparisonType forNumber(int value) {
        for (ComparisonType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
