package com.android.launcher3;

/**
 * The size an ImageProcessor scales to, in pixels.
 */
public final class TargetSize {
    public final int width;
    public final int height;

    /**
     * Not checked; zero or negative sizes pass through unchanged.
     */
    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
