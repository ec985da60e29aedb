/*
 * Tests the drawer folder and tab settings pages against a running launcher. makeShowAndSwipeAway
 * runs one flow for either kind: it installs three apps, adds an entry with two picked apps, and
 * checks what SignatureVerifier loads back and what the drawer shows. It then swipes the row away
 * and checks that the entry is gone everywhere. The other tests seed folders through
 * SignatureVerifier.saveDrawerFolders before the launcher starts. They then use synthetic touches
 * to long-press, drag and reorder rows, check the pick page's spinner, and compare pictures of the
 * drawer with a folder closed and open.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.SignatureVerifier;
import com.android.launcher3.folder.Folder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderSelectFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabSelectFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * A drawer folder or tab made on its settings page with picked apps is saved, shows in the drawer (a
 * tab over the list, a folder before the apps) with those apps, and a swipe on its row deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerFoldersTest {

    /**
     * Runs UiSteps.forgetLauncherState after each test, so the next test does not reuse this one's
     * launcher state.
     */
    @After
    public void tearDown() {
        UiSteps.forgetLauncherState();
    }

    @Test
    public void folderIsMadeShownAndSwipedAway() {
        makeShowAndSwipeAway("settings_drawer_folders", false);
    }

    @Test
    public void tabIsMadeShownAndSwipedAway() {
        makeShowAndSwipeAway("settings_drawer_tabs", true);
    }

    /**
     * entry is the settings key that opens the page, and tabs must equal page.tabs. The flag
     * chooses the expected pick-page class, the store that saved reads and which drawer check
     * runs.
     */
    private static void makeShowAndSwipeAway(String entry, boolean tabs) {
        ComponentName camera = TestApps.install("org.example.camera");
        ComponentName gallery = TestApps.install("org.example.gallery");
        TestApps.install("org.example.notes");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        List<String> apps = List.of("org.example.camera", "org.example.gallery", "org.example.notes");
        // Before any folder or tab exists, the drawer lists the three apps by label in this order.
        assertEquals(apps, drawer(launcher));

        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            DrawerFolderFragment page = (DrawerFolderFragment) UiSteps.open(activity, entry);
            assertEquals(tabs, page.tabs);

            // Add opens the pick page; two apps are picked and saved.
            page.requireView().findViewById(R.id.add).performClick();
            // Idling lets the fragment transaction started by Add finish, so the current fragment
            // is the pick page.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment pick = UiSteps.current(activity);
            assertEquals(tabs ? DrawerTabSelectFragment.class : DrawerFolderSelectFragment.class, pick.getClass());
            // The pick page loads its apps in the background, and pickList returns null until its
            // list exists.
            UiSteps.waitFor(() -> pickList(pick) != null);
            UiSteps.row(pickList(pick), "org.example.camera").performClick();
            UiSteps.row(pickList(pick), "org.example.gallery").performClick();
            // Save is an activity-level view that must be visible once apps are picked. Clicking
            // it returns to the same folder page instance, which the assertSame checks.
            View save = activity.findViewById(R.id.settings_save);
            assertEquals(View.VISIBLE, save.getVisibility());
            save.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(page, UiSteps.current(activity));

            // Exactly one entry is stored, holding the two picked apps as flattened component
            // names in the order they were tapped.
            List<DrawerFolderInfo> saved = saved(tabs);
            assertEquals(1, saved.size());
            List<String> contents = new ArrayList<>();
            for (ShortcutInfo app : saved.get(0).contents) contents.add(app.componentName);
            assertEquals(List.of(camera.flattenToString(), gallery.flattenToString()), contents);
            // A new entry takes the default title drawer_folder_new, so its row and its drawer
            // view are both found by that string.
            String title = activity.getString(R.string.drawer_folder_new);
            List<String> picked = List.of("org.example.camera", "org.example.gallery");
            if (tabs) {
                // A tap on the tab over the list shows only its apps.
                assertEquals(apps, drawer(launcher));
                UiSteps.text(launcher.appsView, title).performClick();
                assertEquals(picked, drawer(launcher));
            } else {
                // The folder shows before the apps, and a tap opens it with its apps.
                List<String> shown = new ArrayList<>(List.of(title));
                shown.addAll(apps);
                assertEquals(shown, drawer(launcher));
                UiSteps.icon(launcher.appsView, title).performClick();
                // The opened folder is the top floating view, and its contents are compared by
                // title with the two picked apps.
                Folder folder = (Folder) AbstractFloatingView.getTopOpenView(launcher);
                List<String> inFolder = new ArrayList<>();
                folder.folderInfo.contents.forEach(app -> inFolder.add(app.title.toString()));
                assertEquals(picked, inFolder);
                // The folder is closed before the swipe below, so the settings page acts with no
                // folder open over the launcher.
                folder.close(false);
            }

            // A swipe on its row deletes it.
            swipeAway(page.recyclerView, UiSteps.row(page.recyclerView, title));
            // After the swipe the store is empty and the page has no rows. The drawer is back to
            // the three apps, and no drawer view carries the title.
            assertTrue(saved(tabs).isEmpty());
            assertEquals(0, page.recyclerView.getAdapter().getItemCount());
            assertEquals(apps, drawer(launcher));
            assertNull(UiSteps.text(launcher.appsView, title));
        }
    }

    @Test
    public void theFolderPickPageShowsNoSpinnerOnceItsAppsHaveLoaded() {
        TestApps.install("org.example.camera");
        // A launcher is started before settings opens, and the pick page lists the installed
        // camera app.
        HomeScreenTest.startLauncher();
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            DrawerFolderFragment page = (DrawerFolderFragment) UiSteps.open(activity, "settings_drawer_folders");
            page.requireView().findViewById(R.id.add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment pick = UiSteps.current(activity);
            UiSteps.waitFor(() -> pickList(pick) != null);
            // settings_loading is the activity's spinner; once the pick page's list exists, it
            // must be GONE.
            assertEquals(View.GONE, activity.findViewById(R.id.settings_loading).getVisibility());
        }
    }

    @Test
    public void aDragReordersTheFoldersAndAStillLongPressEditsOne() {
        // Three folders get positions 0, 1 and 2 in array order and are saved before the launcher
        // starts, so it shows them.
        List<DrawerFolderInfo> folders = new ArrayList<>();
        for (String title : new String[]{"Work", "Games", "News"}) {
            DrawerFolderInfo folder = new DrawerFolderInfo();
            folder.title = title;
            folder.position = folders.size();
            folders.add(folder);
        }
        SignatureVerifier.saveDrawerFolders(folders);
        ProjektLauncher launcher = HomeScreenTest.startLauncher();
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            DrawerFolderFragment page = (DrawerFolderFragment) UiSteps.open(settings.get(), "settings_drawer_folders");
            RecyclerView list = page.recyclerView;

            // Held still and lifted: the edit dialog of the row, and no pick page.
            View work = UiSteps.row(list, "Work");
            // The target y equals the row's own middle, which is also where the press starts, so
            // no move events are sent and the press counts as held still.
            longPressAndDrag(list, work, work.getTop() + work.getHeight() / 2f);
            Dialog edit = ShadowDialog.getLatestDialog();
            assertTrue(edit.isShowing());
            assertSame(page, UiSteps.current(settings.get()));
            // With the name cleared, OK stays off even when another kind is picked.
            ((EditText) edit.findViewById(R.id.edit)).setText("");
            pickKind(edit, DrawerFolderFragment.TYPE_TAB);
            assertFalse(((AlertDialog) edit).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
            edit.dismiss();

            // Held and dragged below the other row: the order changes, and no dialog opens.
            View games = UiSteps.row(list, "Games");
            // The target is four pixels above the Games row's bottom edge, inside that row's slot.
            // With Work at 0 and Games at 1, the stored order must become Games, Work, News.
            longPressAndDrag(list, work, games.getBottom() - 4);
            // The latest dialog is still the edit dialog dismissed above, which shows that the
            // drag opened none.
            assertSame(edit, ShadowDialog.getLatestDialog());
            List<String> titles = new ArrayList<>();
            for (DrawerFolderInfo folder : SignatureVerifier.loadDrawerFolders()) titles.add(String.valueOf(folder.title));
            assertEquals(List.of("Games", "Work", "News"), titles);
            // The running drawer shows the folders in the new stored order, so the reorder reaches
            // the launcher without a restart.
            assertEquals(titles, drawer(launcher));

            // Made a tab, the dragged Work shows over the running drawer and no longer among its folders.
            longPressAndDrag(list, work, work.getTop() + work.getHeight() / 2f);
            AlertDialog kind = (AlertDialog) ShadowDialog.getLatestDialog();
            pickKind(kind, DrawerFolderFragment.TYPE_TAB);
            // Confirming with the tab kind takes Work out of the drawer's folders; the main looper
            // is idled so the change reaches the launcher.
            kind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("Games", "News"), drawer(launcher));
            assertNotNull(UiSteps.text(launcher.appsView, "Work"));
        }
    }

    /**
     * The kind constant is used directly as the spinner position, so the TYPE_ values must match
     * the spinner's item order. Idling lets the selection listener run before the caller inspects
     * the dialog.
     */
    private static void pickKind(Dialog dialog, int kind) {
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(kind);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOpenFolderHidesTheDrawerBehindAPanelItsLabelsReadOn() {
        ComponentName camera = TestApps.install("org.example.camera");
        DrawerFolderInfo work = new DrawerFolderInfo();
        work.title = "Work";
        // One folder, Work, holding only the camera app, is stored before the launcher starts.
        work.contents.add(new ShortcutInfo(camera, "org.example.camera", null));
        SignatureVerifier.saveDrawerFolders(List.of(work));
        ProjektLauncher launcher = HomeScreenTest.startLauncher();
        // An upward swipe on the drag layer opens the drawer before the closed picture is taken.
        UiSteps.swipe(launcher.dragLayer, 400, 100);
        Bitmap closed = UiSteps.picture(launcher);
        UiSteps.icon(launcher.appsView, "Work").performClick();
        Bitmap open = UiSteps.picture(launcher);
        View folder = AbstractFloatingView.getTopOpenView(launcher);
        int[] at = new int[2];
        folder.getLocationInWindow(at);
        // Every pixel inside the folder's window bounds must differ between the two pictures, so
        // no part of the drawer behind it shows through unchanged.
        for (int x = at[0]; x < at[0] + folder.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + folder.getHeight(); y++) {
                assertNotEquals(closed.getPixel(x, y), open.getPixel(x, y));
            }
        }
        // The panel colour is sampled two pixels in from the folder's top-right corner, away from
        // icons and labels. The camera label's text colour must reach a contrast ratio of at least
        // 4.5 against it.
        int panel = open.getPixel(at[0] + folder.getWidth() - 2, at[1] + 2);
        assertTrue(ColorUtils.calculateContrast(UiSteps.icon(folder, "org.example.camera").getCurrentTextColor(), panel) >= 4.5);
    }

    /** A finger rests on the row for a long press, moves down to y and lifts. */
    private static void longPressAndDrag(RecyclerView list, View row, float y) {
        long down = SystemClock.uptimeMillis();
        float x = 100, from = row.getTop() + row.getHeight() / 2f;
        // ACTION_DOWN at x 100 and the row's vertical middle. Idling for the long-press timeout
        // plus 100 ms lets the long press fire before any move.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long now = SystemClock.uptimeMillis();
        // Up to four moves, each a further quarter of the way from the row's middle to y and 16 ms
        // apart. For example, from 150 to 250 they land at 175, 200, 225 and 250; when y equals
        // the start, none are sent.
        for (int i = 1; i <= 4 && y != from; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, now + i * 16L, MotionEvent.ACTION_MOVE, x, from + (y - from) * i / 4, 0));
        }
        // The lift lands at y, 80 ms after the long press ended, and one second of looper time
        // then lets the drop settle.
        list.dispatchTouchEvent(MotionEvent.obtain(down, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A frame as the screen draws it, which lets go of the row's ended drop animation.
        list.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    private static RecyclerView pickList(Fragment pick) {
        // Both pick-page classes expose mRecyclerView, and the instanceof test chooses the cast.
        // The field stays null until the page's apps have loaded.
        return pick instanceof DrawerTabSelectFragment ? ((DrawerTabSelectFragment) pick).mRecyclerView
                : ((DrawerFolderSelectFragment) pick).mRecyclerView;
    }

    private static List<DrawerFolderInfo> saved(boolean tabs) {
        return tabs ? SignatureVerifier.loadDrawerTabs() : SignatureVerifier.loadDrawerFolders();
    }

    /** The labels that the drawer's grid shows, in order. */
    private static List<String> drawer(ProjektLauncher launcher) {
        // Lays out appsView first so its list has child views, then reads each child's text in
        // order. Every child is cast to TextView, so a non-text child would throw.
        UiSteps.layout(launcher.appsView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < launcher.appsView.list.getChildCount(); i++) {
            titles.add(((TextView) launcher.appsView.list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** A finger drags the row to the right across most of the list, lifts, and the row flies off. */
    private static void swipeAway(RecyclerView list, View row) {
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // The x positions grow in widening steps along the row's middle, one every 16 ms, so the
        // finger speeds up as it goes. The last, 900, is far to the right.
        float[] xs = {20, 60, 200, 500, 900};
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16L, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + xs.length * 16L, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Two seconds of looper time let the row's exit animation and the delete it leads to
        // finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
