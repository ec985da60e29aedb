package projekt.launcher;

import android.os.Bundle;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferences;

/**
 * The app's home activity, on the Launcher3 base.
 */
public class ProjektLauncher extends Launcher {

    /** The saved dimmer is applied as the launcher starts. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so that the dimmer view can be found.
        updateWallpaperDimmer();
    }

    /** Dims the wallpaper as the desktop settings say: black over it at the chosen strength, or not at all. */
    public void updateWallpaperDimmer() {
        LauncherPreferences preferences = App.getPreferences();
        // Alpha 0 hides the black layer; with the dimmer on and no saved strength it is 0.2, that
        // is, 20% black over the wallpaper.
        findViewById(R.id.wallpaper_dimmer).setAlpha(preferences.isWallpaperDimmerEnabled()
                ? preferences.prefs.getFloat("wallpaper_dimmer_strength", 0.2f) : 0f);
    }

    /** The dimmer was switched on or off in the settings. */
    public void onWallpaperDimmerToggled() {
        updateWallpaperDimmer();
    }

    /** The link to the app that shows an overlay page over the launcher. */
    public com.android.launcher3.LauncherClient getLauncherClient() {
        return launcherClient;
    }
}
