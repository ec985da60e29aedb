package com.android.launcher3;

/**
 * Something whose color and tint can be set.
 */
public interface ColorTarget {
    /**
     * Color and tint come in separate calls.
     */
    void updateColor(int color);

    void updateTint(int color);
}
