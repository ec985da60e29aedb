/*
 * Checks two drawer behaviours on a running launcher, with launcher state cleared before each
 * test. With the swipe-down action set to app search, a swipe down on the workspace opens all apps
 * with the search field focused, and typed text narrows the grid. A package installed or removed
 * while the launcher runs must also appear in, and then leave, both the drawer and the home
 * screen.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.launcher3.LauncherState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's search field, and apps installed or removed while the launcher runs. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }

    @Test
    public void appSearchOpensTheDrawerAtItsSearchFieldWhichFiltersTheApps() {
        TestApps.install("org.example.maps");
        TestApps.install("org.example.mail");
        // commit writes the action before the launcher starts, so its gesture handling reads
        // app_search.
        App.getPreferences().prefs.edit().putString("pref_swipe_down_action", "app_search").commit();
        ProjektLauncher launcher = HomeScreenTest.startLauncher();

        UiSteps.swipe(launcher.workspace, 100, 400);
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertTrue(launcher.appsView.searchField.isFocused());

        // Upper-case MAI still matches org.example.mail, so matching ignores case. Maps shares
        // only "ma" and is filtered out.
        launcher.appsView.searchField.setText("MAI");
        UiSteps.layout(launcher.appsView);
        assertNotNull(UiSteps.icon(launcher.appsView, "org.example.mail"));
        assertNull(UiSteps.icon(launcher.appsView, "org.example.maps"));
    }

    @Test
    public void anInstalledAppShowsInTheDrawerAndAtHomeAndLeavesBothWhenRemoved() {
        TestApps.install("org.example.maps");
        ProjektLauncher launcher = HomeScreenTest.startLauncher();
        // Waits until pref_add_icon_to_home reads true before installing, since the new app is
        // then expected on the workspace as well.
        UiSteps.waitFor(() -> App.getPreferences().prefs.getBoolean("pref_add_icon_to_home", false));

        TestApps.installNow("org.example.news");
        UiSteps.waitFor(() -> UiSteps.icon(launcher.workspace, "org.example.news") != null);
        // news sorts after maps, so it is the drawer's second app, at index 1.
        assertEquals("org.example.news", launcher.appsView.getApps().get(1).title.toString());

        TestApps.uninstall("org.example.news");
        UiSteps.waitFor(() -> UiSteps.icon(launcher.workspace, "org.example.news") == null);
        // After removal only maps is left in the drawer.
        assertEquals(1, launcher.appsView.getApps().size());
    }
}
