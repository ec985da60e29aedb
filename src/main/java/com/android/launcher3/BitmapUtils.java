package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Makes bitmaps by drawing into them. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A bitmap of the size with what the drawer draws. */
    public static Bitmap createBitmap(int width, int height, PreviewDrawer drawer) {
        // ARGB_8888 keeps translucent pixels. The width and height must both be above 0.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
