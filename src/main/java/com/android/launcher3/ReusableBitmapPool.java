package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * A pool of bitmaps: getDirty gives a bitmap of the size and config asked for,
 * whose pixels may still hold an earlier picture.
 */
public interface ReusableBitmapPool {
    Bitmap getDirty(int width, int height, Bitmap.Config config);
}
