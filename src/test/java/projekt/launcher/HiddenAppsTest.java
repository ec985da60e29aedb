/*
 * Checks that tapping an app's row on the hidden-apps settings page takes that app out of the
 * launcher's drawer list, that a second tap brings it back, and that another app stays listed
 * throughout. The launcher is built first and kept alive while the settings activity runs in a
 * try-with-resources block, so the drawer list from launcher.appsView.getApps() can be read again
 * after each tap.
 */
package projekt.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.launcher3.ShortcutInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.layout.pages.HiddenAppsFragment;

/** An app picked on the hidden apps page leaves the drawer, and comes back when picked again. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {

    @After
    public void tearDown() {
        // Runs after every test, so the launcher state this test built is reset before any later
        // test.
        UiSteps.forgetLauncherState();
    }

    @Test
    public void hiddenAppLeavesTheDrawerAndComesBack() {
        TestApps.install("org.example.diary");
        TestApps.install("org.example.mail");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() takes the activity through create, start and resume, so appsView is filled
        // before the first check.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        assertTrue(inDrawer(launcher, "org.example.diary"));

        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            HiddenAppsFragment page = (HiddenAppsFragment) UiSteps.open(settings.get(), "settings_hidden_apps");
            // The page's recyclerView field is filled in later than setup, so rows are looked up
            // only once it is non-null.
            UiSteps.waitFor(() -> page.recyclerView != null);

            UiSteps.row(page.recyclerView, "org.example.diary").performClick();
            assertFalse(inDrawer(launcher, "org.example.diary"));
            // Hiding one app must leave the other app listed.
            assertTrue(inDrawer(launcher, "org.example.mail"));

            UiSteps.row(page.recyclerView, "org.example.diary").performClick();
            assertTrue(inDrawer(launcher, "org.example.diary"));
        }
    }

    private static boolean inDrawer(ProjektLauncher launcher, String label) {
        for (ShortcutInfo app : launcher.appsView.getApps()) {
            // contentEquals compares characters against the CharSequence title, so a title that is
            // not a plain String still matches.
            if (label.contentEquals(app.title)) return true;
        }
        return false;
    }
}
