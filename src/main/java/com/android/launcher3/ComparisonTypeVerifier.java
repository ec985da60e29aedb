package com.android.launcher3;

/**
 * Tells whether a wire value is a known ComparisonType.
 */
public final class ComparisonTypeVerifier {
    public static final ComparisonTypeVerifier INSTANCE = new ComparisonTypeVerifier();

    public boolean isInRange(int number) {
        return ComparisonType.forNumber(number) != null;
    }
}
