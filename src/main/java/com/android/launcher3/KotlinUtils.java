package com.android.launcher3;

/**
 * Number helpers that Kotlin code gets from its standard library.
 */
public final class KotlinUtils {
    private KotlinUtils() {
    }

    /** Rounds up to the next whole number: 20.2 gives 21, -1.5 gives -1. */
    public static int ceilToInt(float value) {
        // Past the int range the result clamps to Integer.MIN_VALUE or MAX_VALUE; NaN gives 0.
        return (int) Math.ceil(value);
    }
}
