package com.android.launcher3;

/**
 * A size in pixels, a width and a height.
 */
public final class PixelSize extends ImageSize {
    public final int width;
    public final int height;

    public PixelSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PixelSize
                && ((PixelSize) other).width == width
                && ((PixelSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
