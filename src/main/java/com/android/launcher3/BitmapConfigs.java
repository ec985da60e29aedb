package com.android.launcher3;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * Bitmap config helpers.
 */
public final class BitmapConfigs {
    /**
     * A hardware config cannot be drawn into; it becomes ARGB_8888, any other config stays.
     */
    public static Bitmap.Config toSoftware(Bitmap.Config config) {
        // HARDWARE exists only from API 26 on; below that, every config is returned unchanged.
        if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE) {
            return Bitmap.Config.ARGB_8888;
        }
        return config;
    }
}
