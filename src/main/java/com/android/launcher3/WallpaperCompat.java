/*
 * Process-wide wallpaper helper, chosen once by platform level and shared through a static
 * instance. getInstance picks WallpaperZoomController on R and later and tries
 * WallpaperManagerCompatOMr1 on OMr1 and later. It falls back to WallpaperManagerCompatVL on older
 * platforms or if the OMr1 constructor throws. The base class reports zoom as unsupported with a
 * fixed value of 1.0, which subclasses may override.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.IBinder;
import android.util.FloatProperty;
import android.util.Property;

import com.android.launcher3.compatuioverrides.dynamicui.WallpaperManagerCompatVL;

public abstract class WallpaperCompat {
    public static WallpaperCompat instance;
    public static final Object lock = new Object();
    /**
     * Routes animated reads and writes to the shared instance, so getInstance must have run before
     * this property is used.
     */
    public static Property<IBinder, Float> wallpaperZoomProperty = new FloatProperty<IBinder>("z") {
        @Override
        public Float get(IBinder token) {
            return Float.valueOf(WallpaperCompat.instance.getWallpaperZoom());
        }

        @Override
        public void setValue(IBinder token, float value) {
            WallpaperCompat.instance.setWallpaperZoom(token, value);
        }
    };

    public abstract WallpaperColorsCompat getWallpaperColors(int i);

    public abstract void setOnChangeListener(OnWallpaperChangeListener onWallpaperChangeListener);

    public float getWallpaperZoom() {
        // Default value means no zoom; setWallpaperZoom does nothing unless a subclass overrides
        // it.
        return 1.0f;
    }

    public void setWallpaperZoom(IBinder windowToken, float scale) {
    }

    public boolean supportsZoom() {
        return false;
    }

    public interface OnWallpaperChangeListener {
        void onWallpaperChanged(WallpaperColorsCompat colors, int i);
    }

    public static WallpaperCompat getInstance(Context context) {
        // The lock makes the null check and creation atomic, so concurrent first calls build only
        // one instance.
        synchronized (lock) {
            if (instance == null) {
                // The application context keeps the static instance from holding on to an
                // activity.
                Context appContext = context.getApplicationContext();
                if (SignatureVerifier.isAtLeastR) {
                    instance = new WallpaperZoomController(appContext);
                } else if (SignatureVerifier.isAtLeastOMr1) {
                    // Any Throwable, errors included, is swallowed here so that the VL fallback
                    // below applies.
                    try {
                        instance = new WallpaperManagerCompatOMr1(appContext);
                    } catch (Throwable th) {
                    }
                }
                // Reached both on older platforms and when the OMr1 constructor failed.
                if (instance == null) {
                    instance = new WallpaperManagerCompatVL(appContext);
                }
            }
            return instance;
        }
    }
}
