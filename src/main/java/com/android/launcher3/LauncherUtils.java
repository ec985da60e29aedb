package com.android.launcher3;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import projekt.launcher.App;

/**
 * Launcher-wide lookups: whether the dock is shown, and the wallpaper as a bitmap.
 */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    /** The dock is hidden when it is turned off in the dock settings. */
    public static boolean isDockHidden(Launcher launcher) {
        return !App.getPreferences().isDockEnabled();
    }

    /**
     * The current static wallpaper, or null when there is none (a live wallpaper) or reading it is
     * not allowed (no storage permission).
     */
    public static Bitmap getWallpaperBitmap(Launcher launcher) {
        Drawable wallpaper;
        try {
            wallpaper = WallpaperManager.getInstance(launcher).getDrawable();
        } catch (SecurityException e) {
            return null;
        }
        if (wallpaper == null) {
            return null;
        }
        if (wallpaper instanceof BitmapDrawable) {
            // The drawable's own bitmap, not a copy; changing or recycling it affects the
            // wallpaper drawable.
            return ((BitmapDrawable) wallpaper).getBitmap();
        }
        int width = wallpaper.getIntrinsicWidth();
        int height = wallpaper.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as a plain color, report -1, leaving nothing
        // to draw into.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 keeps any transparency of the drawable.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        wallpaper.setBounds(0, 0, width, height);
        wallpaper.draw(new Canvas(bitmap));
        return bitmap;
    }
}
