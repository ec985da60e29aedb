package com.android.launcher3.compatuioverrides.dynamicui;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.android.launcher3.WallpaperCompat;
import com.android.launcher3.WallpaperColorsCompat;

/**
 * WallpaperCompat before Android 8.1, where the platform reports no wallpaper colours: the main
 * colour is the wallpaper's average colour, worked out again each time the wallpaper changes.
 */
public class WallpaperManagerCompatVL extends WallpaperCompat {
    private final Context context;

    public WallpaperManagerCompatVL(Context context) {
        // Kept for this object's whole life; used for each lookup and for the receiver.
        this.context = context;
    }

    @Override
    public WallpaperColorsCompat getWallpaperColors(int which) {
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        // No wallpaper drawable gives null, matching the platform path when it has no colours.
        if (wallpaper == null) {
            return null;
        }
        // The wallpaper drawn down to one pixel gives its average colour.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Drawing at 1 by 1 scales the whole wallpaper into the single pixel.
        wallpaper.setBounds(0, 0, 1, 1);
        wallpaper.draw(new Canvas(pixel));
        return new WallpaperColorsCompat(pixel.getPixel(0, 0));
    }

    @Override
    public void setOnChangeListener(final OnWallpaperChangeListener listener) {
        // Recomputes the colour on each broadcast, on the main thread, and always reports
        // FLAG_SYSTEM.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onWallpaperChanged(getWallpaperColors(WallpaperManager.FLAG_SYSTEM), WallpaperManager.FLAG_SYSTEM);
            }
        }, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }
}
