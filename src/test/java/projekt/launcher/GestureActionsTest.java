/*
 * Checks that configured launcher actions run from several entry points: workspace swipes, the
 * Back and Home keys, names passed to LauncherActions, and shortcuts made by ActionChooserActivity
 * and replayed through ActionHandlerActivity. Each test commits the action preference before the
 * launcher or settings activity starts. It then drives input through UiSteps or key events and
 * reads the started intent from the Robolectric shadow. The gestures settings page is also
 * covered, for choosing an app as the action and for a chosen app that has since been uninstalled.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.LauncherActions;
import com.android.launcher3.LauncherState;
import com.android.launcher3.SignatureVerifier;
import com.android.launcher3.folder.Folder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.ActionHandlerActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.stubs.FeedApp;

/**
 * Jobs 3-5: a home-screen gesture, an action run by name, and an action shortcut. A swipe, not a
 * tap: a tap ends in a wallpaper command, and this host cannot load WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureActionsTest {
    @Before
    public void forgetLauncherState() {
        UiSteps.forgetLauncherState();
    }


    /**
     * Builds the launcher as the home activity, and callers close the controller with
     * try-with-resources.
     */
    private static ActivityController<ProjektLauncher> startLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return Robolectric.buildActivity(ProjektLauncher.class, home).setup();
    }

    @Test
    public void swipeDownOnTheHomeScreenRunsItsChosenAction() {
        App.getPreferences().prefs.edit().putString("pref_swipe_down_action", "launcher_settings").commit();
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            // A swipe down on the workspace, from 100 to 400, runs pref_swipe_down_action, which
            // must start the settings activity.
            UiSteps.swipe(controller.get().workspace, 100, 400);
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backRunsItsActionAndHomeRunsNoneWithoutPro() {
        App.getPreferences().prefs.edit().putString("pref_back_down_action", "launcher_settings")
                .putString("pref_home_down_action", "launcher_settings").commit();
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            ProjektLauncher launcher = controller.get();
            // The system gives the home screen's window the focus: Home is pressed while at home.
            controller.windowFocusChanged(true);
            controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            // Although pref_home_down_action is set, Home pressed at home starts no activity.
            assertNull(shadowOf(launcher).getNextStartedActivity());

            // Back at home runs pref_back_down_action and opens settings.
            pressBack(launcher);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backLeavesADrawerFolderThenTheDrawerThenShowsTheOptionsAtHome() {
        DrawerFolderInfo work = new DrawerFolderInfo();
        work.title = "Work";
        SignatureVerifier.saveDrawerFolders(List.of(work));
        // One folder, Work, is stored, and Back at home is set to show_overview.
        App.getPreferences().prefs.edit().putString("pref_back_down_action", "show_overview").commit();
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            ProjektLauncher launcher = controller.get();
            UiSteps.swipe(launcher.dragLayer, 400, 100);
            UiSteps.layout(launcher.appsView);
            UiSteps.icon(launcher.appsView, "Work").performClick();
            assertTrue(AbstractFloatingView.getTopOpenView(launcher) instanceof Folder);

            // Each Back leaves one level: the first closes the open folder, the second leaves the
            // drawer with no popup shown, and only the third, at home, runs show_overview and
            // shows its popup menu.
            pressBack(launcher);
            assertNull(AbstractFloatingView.getTopOpenView(launcher));
            assertTrue(launcher.isInState(LauncherState.ALL_APPS));
            pressBack(launcher);
            assertTrue(launcher.isInState(LauncherState.NORMAL));
            assertNull(ShadowPopupMenu.getLatestPopupMenu());
            pressBack(launcher);
            assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        }
    }

    /**
     * A DOWN then an UP event for Back, which together make one key press.
     */
    private static void pressBack(ProjektLauncher launcher) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void editThePageShowsThePagesScaledDownUntilATap() {
        App.getPreferences().prefs.edit().putString("pref_swipe_down_action", "edit_page").commit();
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            ProjektLauncher launcher = controller.get();
            UiSteps.swipe(launcher.workspace, 100, 400);
            // edit_page puts the launcher in OVERVIEW with the workspace scaled below 1.
            assertTrue(launcher.isInState(LauncherState.OVERVIEW));
            assertTrue(launcher.workspace.getScaleX() < 1f);

            // A swipe whose start and end are both 200 acts as a tap, which must return to NORMAL
            // at a scale of exactly 1.
            UiSteps.swipe(launcher.dragLayer, 200, 200);
            assertTrue(launcher.isInState(LauncherState.NORMAL));
            assertEquals(1f, launcher.workspace.getScaleX(), 0f);
        }
    }

    @Test
    public void feedActionScrollsTheConnectedFeedIn() {
        App.getPreferences().prefs.edit().putString("pref_swipe_down_action", "google_page").commit();
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            FeedApp feed = FeedApp.connect(controller.get());
            UiSteps.swipe(controller.get().workspace, 100, 400);
            // After the swipe the connected feed's page must read 1.
            assertEquals(1, feed.page);
        }
    }

    @Test
    public void openAnAppIsChosenFromTheAppsOnTheGesturesPage() {
        TestApps.install("org.example.maps");
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            PreferenceFragmentCompat page = (PreferenceFragmentCompat) UiSteps.open(settings.get(), "settings_gestures");
            ListPreference swipeUp = page.findPreference("pref_swipe_up_action");
            swipeUp.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
            // The row is found by the index of custom_app in the preference's entry values, so the
            // test does not depend on where that action sits in the list.
            actions.getListView().performItemClick(null,
                    Arrays.asList(swipeUp.getEntryValues()).indexOf("custom_app"), 0);
            // Choosing custom_app opens a second dialog listing apps; the wait ends as soon as the
            // latest dialog is no longer the actions dialog.
            UiSteps.waitFor(() -> ShadowDialog.getLatestDialog() != actions);
            AlertDialog apps = (AlertDialog) ShadowDialog.getLatestDialog();
            // Only maps is installed, so the app list has one row. Picking it stores custom_app as
            // the value and the package under pref_swipe_up_package.
            assertEquals(1, apps.getListView().getCount());
            apps.getListView().performItemClick(null, 0, 0);
            assertEquals("custom_app", swipeUp.getValue());
            assertEquals("org.example.maps", App.getPreferences().prefs.getString("pref_swipe_up_package", null));
        }
    }

    @Test
    public void theGesturesPageOpensWhenTheChosenAppWasUninstalled() {
        TestApps.install("org.example.maps");
        App.getPreferences().prefs.edit().putString("pref_swipe_up_action", "custom_app")
                .putString("pref_swipe_up_package", "org.example.maps").commit();
        // The stored package is gone once uninstalled, yet the page must open, with an empty
        // summary for the action.
        TestApps.uninstall("org.example.maps");
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            PreferenceFragmentCompat page = (PreferenceFragmentCompat) UiSteps.open(settings.get(), "settings_gestures");
            assertEquals("", page.findPreference("pref_swipe_up_action").getSummary());
        }
    }

    @Test
    public void lockScreenByNameAsksForDeviceAdmin() {
        try (ActivityController<ProjektLauncher> controller = startLauncher()) {
            LauncherActions.INSTANCE.performAction(controller.get(), "lock_screen", "", false, null, true);
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            // Running lock_screen by name must start the device-admin request intent.
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, started.getAction());
        }
    }

    @Test
    public void actionShortcutRunsItsAction() {
        Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        ActionChooserActivity chooser = Robolectric.buildActivity(ActionChooserActivity.class, request).setup().get();
        // The chooser's list is found by walking its window's view tree.
        RecyclerView list = findList(chooser.getWindow().getDecorView());
        assertNotNull(list);
        // The row is taken at the index of launcher_settings in shortcut_actions_values, so the
        // adapter is taken to follow that array's order.
        int position = Arrays.asList(chooser.getResources().getStringArray(R.array.shortcut_actions_values))
                .indexOf("launcher_settings");
        // The list is measured and laid out by hand at 1080×4000, so the rows up to that position
        // get view holders that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser returns RESULT_OK, with the shortcut's launch intent in
        // EXTRA_SHORTCUT_INTENT.
        Intent shortcut = shadowOf(chooser).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        // Replaying that intent through ActionHandlerActivity runs the action, which opens
        // settings.
        ActionHandlerActivity handler = Robolectric.buildActivity(ActionHandlerActivity.class, shortcut).setup().get();
        Intent started = shadowOf(handler).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eachShortcutIsNamedAfterItsAction() {
        String[] values = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.shortcut_actions_values);
        String[] labels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.shortcut_actions_entries);
        // Values and entries are parallel arrays: the label at each index must be the shortcut
        // name returned for the value at that index. Every value except custom_app is checked.
        for (int position = 0; position < values.length; position++) {
            if (values[position].equals("custom_app")) continue;
            // A new chooser for each position, so each result intent comes from a single click.
            ActionChooserActivity chooser = Robolectric.buildActivity(ActionChooserActivity.class,
                    new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
            RecyclerView list = findList(chooser.getWindow().getDecorView());
            // Layout, then scroll to the position, then layout again, so the row's view holder
            // exists before findViewHolderForAdapterPosition is called.
            UiSteps.layout(list);
            list.scrollToPosition(position);
            UiSteps.layout(list);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            assertEquals(labels[position], shadowOf(chooser).getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        }
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView met, or null when
     * there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
