package com.android.launcher3;

/**
 * Works out the pixel size to decode an image of a given size at.
 */
public final class mq8aA1c3XAYspMjH {
    /**
     * The original size keeps the source size; a pixel size scales the source to fill or fit it,
     * keeping the aspect ratio.
     */
    public static jxzVEHyyGBcQqBWk32FpQayeJe xXJ3xOuh4m4xelCEP(int srcWidth, int srcHeight, pwoJxfotIK dstSize,
            f3FR4eXCuG9PQxvqQ9ekYBNeP7 scale) {
        if (dstSize instanceof NiGdWexnMviidNM) {
            return new jxzVEHyyGBcQqBWk32FpQayeJe(srcWidth, srcHeight);
        }
        jxzVEHyyGBcQqBWk32FpQayeJe pixels = (jxzVEHyyGBcQqBWk32FpQayeJe) dstSize;
        double widthPercent = pixels.wPHidWoqjP5yB0gXJLwr33qBYVq7 / (double) srcWidth;
        double heightPercent = pixels.RGMp0GecQNb1DHFk / (double) srcHeight;
        double multiplier = scale == f3FR4eXCuG9PQxvqQ9ekYBNeP7.FILL
                ? Math.max(widthPercent, heightPercent) : Math.min(widthPercent, heightPercent);
        return new jxzVEHyyGBcQqBWk32FpQayeJe((int) Math.round(multiplier * srcWidth),
                (int) Math.round(multiplier * srcHeight));
    }
}
