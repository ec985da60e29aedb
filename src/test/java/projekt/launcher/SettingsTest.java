/*
 * Robolectric tests that run the settings UI against the launcher's preferences. They navigate
 * through SettingsActivity's navigation controller: onPreferenceStartFragment or a preference
 * click opens a page, currentPage and UiSteps.current read the fragment now shown, and navigateUp
 * returns to the start page. One test checks that the options popup offers settings, that every
 * start-page entry opens its page with a matching title, and that a grid change is read back
 * through App.getPreferences. Other tests cover the page overview, the dock page while the dock is
 * off, the save button on pages that save on each tap, and choosing and resetting a primary font.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FontManager;

import com.android.launcher3.views.OptionsPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.layout.GridFragment;
import projekt.launcher.fragments.layout.pages.OverviewCustomizationFragment;
import projekt.launcher.views.SeekbarPreference;

/** The settings open from the launcher, reach each page of the start page, and a change reaches the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    @Test
    public void settingsOpenReachEachPageAndChangeWhatTheLauncherReads() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        try (ActivityController<ProjektLauncher> launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup()) {
            // The options popup offers the settings.
            OptionsPopupView.showPopup(launcher.get(), 10, 10);
            Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
            List<CharSequence> titles = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle());
            assertTrue(titles.contains(launcher.get().getString(R.string.settings_button_text)));

            // The "launcher_settings" action starts SettingsActivity.
            Intent intent = new Intent(launcher.get(), SettingsActivity.class);
            try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup()) {
                SettingsActivity activity = settings.get();
                PreferenceFragmentCompat start = (PreferenceFragmentCompat) currentPage(activity);
                List<Preference> entries = new ArrayList<>();
                // Only entries that open a page are collected; see collect.
                collect(start.getPreferenceScreen(), entries);
                List<String> reached = new ArrayList<>();
                for (Preference entry : entries) {
                    // onPreferenceStartFragment returns true when the activity handled the
                    // navigation.
                    assertTrue(activity.onPreferenceStartFragment(start, entry));
                    shadowOf(Looper.getMainLooper()).idle();
                    // The page shown must be the entry's fragment class, and the action bar must
                    // show the entry's title.
                    assertEquals(entry.getFragment(), currentPage(activity).getClass().getName());
                    assertEquals(String.valueOf(entry.getTitle()), String.valueOf(activity.getSupportActionBar().getTitle()));
                    reached.add(entry.getFragment());
                    // Returns to the start page, so the next entry is opened from the page it
                    // belongs to.
                    activity.navController.navigateUp();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(reached.contains(GridFragment.class.getName()));

                // Desktop rows changed on the grid page are what the launcher reads.
                Preference grid = start.findPreference("settings_grid");
                activity.onPreferenceStartFragment(start, grid);
                shadowOf(Looper.getMainLooper()).idle();
                SeekbarPreference rows = ((GridFragment) currentPage(activity)).findPreference("pref_desktop_rows");
                // The chosen value always differs from the current one: 4 becomes 5, and anything
                // else becomes 4, so the assertion proves a change was made.
                int changed = rows.getValue() == 4 ? 5 : 4;
                // Follows the preference's own rule that a value is stored only when the change
                // listener accepts it.
                if (rows.callChangeListener(changed)) rows.setValue(changed);
                assertEquals(changed, App.getPreferences().getDesktopRows(0));
            }
        }
    }

    @Test
    public void pageOverviewOpensFromTheDesktopPageAndSetsTheOverview() {
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            PreferenceFragmentCompat desktop = (PreferenceFragmentCompat) UiSteps.open(activity, "settings_desktop");
            desktop.findPreference("pages_overview_customization").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            OverviewCustomizationFragment page = (OverviewCustomizationFragment) UiSteps.current(activity);
            assertEquals(activity.getString(R.string.pages_overview_customization_title),
                    String.valueOf(activity.getSupportActionBar().getTitle()));

            SwitchPreference animate = page.findPreference("pref_animate_return_to_home");
            assertTrue(animate.isChecked());
            animate.performClick();
            // The default passed to getBoolean is true, so only a stored false passes this check.
            assertFalse(App.getPreferences().prefs.getBoolean("pref_animate_return_to_home", true));
            SeekbarPreference radius = page.findPreference("pref_task_corner_radius");
            if (radius.callChangeListener(8)) radius.setValue(8);
            // 8 dp is converted to pixels with the system display metrics, and a tolerance of 0.01
            // absorbs float rounding.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics()),
                    App.getPreferences().getTaskCornerRadius(), 0.01f);
        }
    }

    /** With the dock turned off, the dock page opens with the dock's options off and no height bar. */
    @Test
    public void dockPageOpensWithTheDockOptionsOffWhileTheDockIsOff() {
        // commit writes synchronously, so the value is stored before the settings start.
        App.getPreferences().prefs.edit().putBoolean("pages_enable_dock", false).commit();
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            PreferenceFragmentCompat dock = (PreferenceFragmentCompat) UiSteps.open(settings.get(), "settings_dock");
            assertFalse(dock.findPreference("pages_enable_dock_shadow").isEnabled());
            assertFalse(dock.findPreference("dock_height").isVisible());
        }
    }

    /** The app lock and hidden apps pages save on each tap: no save button shows on them. */
    @Test
    public void saveButtonStaysHiddenOnPagesThatSaveOnEachTap() {
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            for (String entry : new String[]{"settings_app_lock", "settings_hidden_apps"}) {
                UiSteps.open(activity, entry);
                // The save button must be GONE on each page, not just invisible.
                assertEquals(View.GONE, activity.findViewById(R.id.settings_save).getVisibility());
                activity.navController.navigateUp();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** A font file chosen in the picker shows in the fonts page's preview at once; its default row brings the old font back. */
    @Test
    public void fontsPageTakesAPickedPrimaryFontAndGoesBack() {
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            // The fonts page is opened by tapping the start-page row with its title.
            RecyclerView start = ((PreferenceFragmentCompat) UiSteps.current(activity)).getListView();
            UiSteps.row(start, activity.getString(R.string.settings_fonts_title)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = ((PreferenceFragmentCompat) UiSteps.current(activity)).getListView();
            // Laying the list out creates the rows, including the preview that holds text_primary.
            UiSteps.layout(list);
            shadowOf(Looper.getMainLooper()).idle();
            TextView preview = list.findViewById(R.id.text_primary);
            // The typeface before any choice, kept to show that the default row brings it back.
            Typeface standard = preview.getTypeface();

            // The primary font's row comes first; the picker returns the font file.
            UiSteps.row(list, activity.getString(R.string.font_choose_title)).performClick();
            // The tap launches the system document picker for a result, with ACTION_OPEN_DOCUMENT.
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
            Uri font = Uri.parse("content://fonts/AndroidClock.ttf");
            // The content resolver serves the font from the test classpath when this URI is
            // opened.
            shadowOf(activity.getContentResolver()).registerInputStream(font,
                    getClass().getClassLoader().getResourceAsStream("fonts/AndroidClock.ttf"));
            // Delivers the picker's result as if a file had been chosen.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(font));
            shadowOf(Looper.getMainLooper()).idle();
            // The chosen font is copied into the primary font file, and the preview switches
            // typeface at once.
            assertTrue(FontManager.INSTANCE.getPrimaryFontFile().exists());
            assertNotEquals(standard, preview.getTypeface());

            UiSteps.row(list, activity.getString(R.string.font_default_title)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The default row deletes the primary font file and restores the earlier typeface.
            assertFalse(FontManager.INSTANCE.getPrimaryFontFile().exists());
            assertEquals(standard, preview.getTypeface());
        }
    }

    /**
     * The navigation host is the primary fragment of the activity's fragment manager, and the page
     * shown is the primary fragment of its child manager.
     */
    private static Fragment currentPage(SettingsActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The start page's visible entries: one per settings page in the app. */
    private static void collect(PreferenceGroup group, List<Preference> out) {
        // Recurses into groups without adding them, so categories never appear in the list; only
        // visible leaves with a fragment are kept.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);
            if (pref instanceof PreferenceGroup) collect((PreferenceGroup) pref, out);
            else if (pref.isVisible() && pref.getFragment() != null) out.add(pref);
        }
    }
}
