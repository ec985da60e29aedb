package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs the wallpaper for the dock and drawer backgrounds: the bitmap is scaled down, then box
 * blurred three times over, which comes close to a gaussian blur.
 */
public final class BlurUtils {
    /** The blurred bitmap is this many times smaller than the source; drawing scales it back up. */
    private static final int DOWNSCALE = 4;

    private BlurUtils() {
    }

    /** Blur needs a still wallpaper to read: with a live wallpaper there is nothing to blur. */
    public static boolean isBlurUnsupported(Context context) {
        // Only a live wallpaper has WallpaperInfo; a still image returns null.
        return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
    }

    /**
     * Returns a blurred, scaled-down copy of the bitmap. The strength runs from 0 to 100: 50 blurs
     * with a radius of 12 px of the scaled-down copy, about 50 px of the source.
     */
    public static Bitmap blur(Bitmap source, int strength) {
        // Sources under 4 px still give a 1x1 bitmap.
        int width = Math.max(1, source.getWidth() / DOWNSCALE);
        int height = Math.max(1, source.getHeight() / DOWNSCALE);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);

        // Strength 50 gives radius 12. Any strength under 8 gives radius 1, so even 0 blurs a
        // little.
        int radius = Math.max(1, strength / 4);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows into buffer, then columns back into pixels, so the result ends in
        // pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst; pixels past the
     * edges repeat the edge pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Radius 12 averages a window of 25 pixels.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // The first window is centred on pixel 0, so the edge pixel is counted radius + 1
            // times.
            for (int i = -radius; i <= radius; i++) {
                int c = src[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha from 0 to 255 despite the sign bit.
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // The window slides by one pixel: the one leaving is taken off and the one
                // entering is added. Clamped indices repeat the edge pixels.
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(i, length - 1));
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Pixels are stored row by row, so a column step is width entries.
        return horizontal ? line * width + i : i * width + line;
    }
}
