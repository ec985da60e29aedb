package com.android.launcher3;

/**
 * Works out the pixel size to decode an image of a given size at.
 */
public final class DecodeSizes {
    /**
     * The original size keeps the source size; a pixel size scales the source to fill or fit it,
     * keeping the aspect ratio.
     */
    public static PixelSize computePixelSize(int srcWidth, int srcHeight, ImageSize dstSize,
            ImageScale scale) {
        if (dstSize instanceof OriginalSize) {
            return new PixelSize(srcWidth, srcHeight);
        }
        PixelSize pixels = (PixelSize) dstSize;
        double widthPercent = pixels.width / (double) srcWidth;
        double heightPercent = pixels.height / (double) srcHeight;
        double multiplier = scale == ImageScale.FILL
                ? Math.max(widthPercent, heightPercent) : Math.min(widthPercent, heightPercent);
        return new PixelSize((int) Math.round(multiplier * srcWidth),
                (int) Math.round(multiplier * srcHeight));
    }
}
