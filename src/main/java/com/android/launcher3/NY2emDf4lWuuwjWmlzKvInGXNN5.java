package com.android.launcher3;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * Bitmap config helpers.
 */
public final class NY2emDf4lWuuwjWmlzKvInGXNN5 {
    /**
     * A hardware config cannot be drawn into; it becomes ARGB_8888, any other config stays.
     */
    public static Bitmap.Config aZmXIgTx2Iq(Bitmap.Config config) {
        if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE) {
            return Bitmap.Config.ARGB_8888;
        }
        return config;
    }
}
