package com.android.launcher3;

import coil.bitmap.BitmapPool;

/**
 * Coil's BitmapPool, which an ImageProcessor takes its output bitmaps from.
 */
public interface ImagePool extends BitmapPool {
}
