package com.android.launcher3;

/**
 * Something a float value is animated on.
 */
public interface FloatTarget {
}
