package com.android.launcher3;

/**
 * The colours of a wallpaper as the launcher reads them: the main colour, as WallpaperCompat
 * reports it.
 */
public final class WallpaperColorsCompat {
    /**
     * A packed ARGB int, as Color.toArgb and Bitmap.getPixel give it.
     */
    private final int primaryColor;

    public WallpaperColorsCompat(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
