package com.android.launcher3;

/**
 * The original size of the image.
 */
public final class OriginalSize extends ImageSize {
    public static final OriginalSize INSTANCE = new OriginalSize();
}
