/*
 * Reads the wallpaper's colours from the platform's WallpaperManager and passes on each colour
 * change. In both cases the platform's colours are reduced to a WallpaperColorsCompat that holds
 * only the primary colour as an ARGB int, and convert turns a null from the platform into null.
 */
package com.android.launcher3;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * WallpaperCompat from Android 8.1 on: the platform reports the wallpaper's colours and tells when
 * they change.
 */
public class WallpaperManagerCompatOMr1 extends WallpaperCompat {
    private final WallpaperManager manager;

    public WallpaperManagerCompatOMr1(Context context) {
        manager = context.getSystemService(WallpaperManager.class);
    }

    @Override
    public WallpaperColorsCompat getWallpaperColors(int which) {
        return convert(manager.getWallpaperColors(which));
    }

    @Override
    public void setOnChangeListener(final OnWallpaperChangeListener listener) {
        // Colour changes are posted through a Handler on the main looper, so the listener runs on
        // the main thread; which is passed through unchanged.
        manager.addOnColorsChangedListener(
                (colors, which) -> listener.onWallpaperChanged(convert(colors), which),
                new Handler(Looper.getMainLooper()));
    }

    private static WallpaperColorsCompat convert(WallpaperColors colors) {
        return colors == null ? null : new WallpaperColorsCompat(colors.getPrimaryColor().toArgb());
    }
}
