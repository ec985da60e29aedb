package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * A pool of bitmaps: xVItKRghKTGPanD2RPzlRfjT gives a bitmap of the size and config asked for,
 * whose pixels may still hold an earlier picture.
 */
public interface Wd6jcp9bKNNsFjIi3B6k1 {
    Bitmap xVItKRghKTGPanD2RPzlRfjT(int width, int height, Bitmap.Config config);
}
