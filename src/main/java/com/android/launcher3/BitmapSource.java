/*
 * Contract for handing out a Bitmap and reporting whether it is ready.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getBitmap();

    boolean isReady();
}
