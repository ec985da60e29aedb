/*
 * Moves the launcher between ALL_APPS and NORMAL through its state manager and reads
 * WallpaperCompat's zoom after each move. The expected zoom is 1 in the drawer, 0 on the home
 * screen, and 1 in any state once wallpaper_zoom is false. The main looper is idled after each
 * goToState, so the change and anything it posts have run before the zoom is read.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.launcher3.LauncherState;
import com.android.launcher3.WallpaperCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperZoomTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void wallpaperZoomsOutWithTheDrawerAndStaysWhenTheSettingIsOff() {
        // The compat instance is kept for the process, which other tests' apps share here.
        WallpaperCompat.instance = null;
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();

        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperCompat wallpaper = WallpaperCompat.getInstance(launcher);
        assertEquals(1f, wallpaper.getWallpaperZoom(), 0f);

        launcher.stateManager.goToState(LauncherState.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, wallpaper.getWallpaperZoom(), 0f);

        // Off in the settings: the wallpaper rests at 1 whatever the state.
        App.getPreferences().prefs.edit().putBoolean("wallpaper_zoom", false).commit();
        // The launcher is already in NORMAL, but it goes there again after the preference changes;
        // the assert expects the zoom to be reapplied from the new setting.
        launcher.stateManager.goToState(LauncherState.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, wallpaper.getWallpaperZoom(), 0f);
    }
}
