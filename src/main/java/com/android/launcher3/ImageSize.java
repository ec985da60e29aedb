package com.android.launcher3;

/**
 * The size an image is asked for: its original size (OriginalSize) or a size in pixels
 * (PixelSize).
 */
public abstract class ImageSize {
}
