package android.app.wallpaper;

/**
 * Host stand-in for the tests: Robolectric 4.18.1's wallpaper shadow names this class of a newer
 * Android than SDK 35, whose android-all lacks it. Only its name is needed.
 */
public final class WallpaperDescription {
}
