/*
 * Decides at construction whether wallpaper zoom can be applied, then applies it and follows a
 * preference toggle. It first probes WallpaperManager.setWallpaperZoomOut; if that method is
 * absent, it reads logcat for at most one second looking for a denial that names the call, and on
 * a match keeps the window session binder for raw transactions. setWallpaperZoom uses that binder
 * when present and the WallpaperManager otherwise, caching the last level so repeated values are
 * skipped. Both the constructor and the listener for the wallpaper_zoom preference go through
 * updateZoom.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;
import android.view.WindowManagerGlobal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Timer;

import projekt.launcher.App;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

@TargetApi(30)
@SuppressLint("PrivateApi")
public final class WallpaperZoomController extends WallpaperManagerCompatOMr1 implements SharedPreferences.OnSharedPreferenceChangeListener {
    public IBinder windowSession;
    public boolean supported;
    public WallpaperManager wallpaperManager;
    public float zoomLevel;
    public boolean zoomEnabled = true;

    public WallpaperZoomController(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            try {
                WallpaperManager instance = WallpaperManager.getInstance(context);
                // A probe that returns normally marks zoom as supported and keeps the manager for
                // later calls.
                instance.setWallpaperZoomOut(null, 0.0f);
                this.supported = true;
                this.wallpaperManager = instance;
            } catch (IllegalArgumentException e) {
                // Hosts from Android 12 have the method but refuse the probe's null token.
                this.supported = true;
                this.wallpaperManager = WallpaperManager.getInstance(context);
            } catch (NoSuchMethodError e) {
            }
            // Reached only after NoSuchMethodError; any other exception leaves through the outer
            // catch.
            if (!this.supported) {
                // Without the public API, watch logcat for a permission denial of the hidden call
                Process process = Runtime.getRuntime().exec("logcat");
                Timer timer = new Timer();
                // The timer kills logcat after 1000 ms, which ends the stream, so the read loop
                // finishes even when no matching line appears.
                timer.schedule(new ProcessDestroyTask(process), 1000L);
                Intrinsics.checkNotNullExpressionValue(process, "proc");
                InputStream inputStream = process.getInputStream();
                Intrinsics.checkNotNullExpressionValue(inputStream, "proc.inputStream");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                try {
                    Sequence lines = TextStreamsKt.lineSequence(reader);
                    Sequence sequence = !(lines instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(lines) : lines;
                    try {
                        Iterator it = sequence.iterator();
                        while (it.hasNext()) {
                            String line = (String) it.next();
                            if (StringsKt.contains(line, "setWallpaperZoomOut", false) && StringsKt.contains(line, "denied", false)) {
                                this.supported = true;
                            }
                            // Once a match is seen the timer is cancelled and logcat is killed;
                            // reading then ends, and a read error raised by the kill is swallowed
                            // by the catch below.
                            if (this.supported) {
                                timer.cancel();
                                process.destroyForcibly();
                            }
                        }
                    } catch (Exception e) {
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(reader, th);
                    }
                }
                CloseableKt.closeFinally(reader, null);
                process.waitFor();
                // The session binder is kept only when a denial was seen, so setWallpaperZoom uses
                // raw transactions only in that case.
                this.windowSession = this.supported ? WindowManagerGlobal.getWindowSession().asBinder() : null;
            }
            updateZoom();
            // The listener is registered after the first updateZoom, so a preference change cannot
            // run updateZoom while construction is still going on.
            App.getPreferences().prefs.registerOnSharedPreferenceChangeListener(this);
        } catch (Throwable th) {
            // sneakyThrow rethrows checked exceptions from exec or waitFor unchanged, without
            // declaring them on the constructor.
            throw sneakyThrow(th);
        }
    }

    @Override // com.android.launcher3.WallpaperCompat
    public float getWallpaperZoom() {
        return this.zoomLevel;
    }

    @Override // com.android.launcher3.WallpaperCompat
    public void setWallpaperZoom(IBinder windowToken, float zoom) {
        // When zoom is disabled the requested value is replaced by 1.0, whatever the caller
        // passed.
        if (!this.zoomEnabled) {
            zoom = 1.0f;
        }
        // The call is skipped when the value equals the cached level or there is no window token,
        // and the cache is left as it was. Since zoomLevel starts at 0.0, the first updateZoom
        // with zoom enabled asks for 0.0 and sends nothing.
        if (zoom != this.zoomLevel && windowToken != null) {
            if (this.windowSession != null) {
                // The parcel carries the IWindowSession interface token, then the window token,
                // then the zoom value.
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken("android.view.IWindowSession");
                parcel.writeStrongBinder(windowToken);
                parcel.writeFloat(zoom);
                try {
                    IBinder session = this.windowSession;
                    if (session != null) {
                        // FLAG_ONEWAY means no reply is awaited, which is why the reply parcel is
                        // null.
                        session.transact(21, parcel, null, IBinder.FLAG_ONEWAY);
                    }
                } catch (Exception e) {
                } catch (Throwable th) {
                    // The parcel is recycled before an Error is rethrown; on the normal path it is
                    // recycled below.
                    parcel.recycle();
                    throw th;
                }
                parcel.recycle();
            } else {
                WallpaperManager wallpaperManager = this.wallpaperManager;
                if (wallpaperManager != null) {
                    wallpaperManager.setWallpaperZoomOut(windowToken, zoom);
                }
            }
            // The level is cached after whichever path ran, so the same value is not sent again.
            this.zoomLevel = zoom;
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(key, "wallpaper_zoom")) {
            updateZoom();
        }
    }

    public final void updateZoom() {
        boolean noWindow = true;
        this.zoomEnabled = App.getPreferences().prefs.getBoolean("wallpaper_zoom", true);
        LauncherAppState instance = LauncherAppState.getInstanceNoCreate();
        IBinder windowToken = null;
        // A window token is read only when the app state, its launcher and the launcher's drag
        // layer all exist; otherwise it stays null and setWallpaperZoom does nothing.
        if (!(instance == null || instance.launcher == null || instance.launcher.dragLayer == null)) {
            noWindow = false;
        }
        if (!noWindow) {
            windowToken = instance.launcher.dragLayer.getWindowToken();
        }
        // Enabled asks for 0.0 and disabled asks for 1.0.
        setWallpaperZoom(windowToken, this.zoomEnabled ? 0.0f : 1.0f);
    }

    @Override // com.android.launcher3.WallpaperCompat
    public boolean supportsZoom() {
        return this.supported;
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from code that does not declare
     * it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
