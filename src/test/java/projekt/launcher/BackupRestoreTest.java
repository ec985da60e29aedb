/*
 * Drives backup and restore end to end under Robolectric. The first test sets preferences and
 * moves a home-screen item in the favorites table. It then reaches BackupActivity through the
 * settings entry, saves a backup and keeps the intent that opens it in RestoreActivity. After that
 * it wipes preferences and favorites, starts a new launcher and restores into it. The second test
 * writes a non-zip file and a zip holding only the preview entry, and expects RestoreActivity to
 * refuse each with the invalid-backup toast.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.BackupFiles;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherDbHelper;
import com.android.launcher3.ShortcutInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;

/** A backup made from the launcher puts its settings and items back into a fresh one; a broken backup is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupRestoreTest {
    /**
     * Action MAIN with category HOME, the intent both launcher activities in the first test are
     * built with.
     */
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    /** The launcher's state is made once per process; each test here starts as a new process. */
    @Before
    public void newProcess() {
        // Nulling the static field through reflection makes the next LauncherAppState.getInstance
        // build a new instance, so no model or loaded items carry over from an earlier test.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "instance", null);
    }

    @Test
    public void backupRestoresSettingsAndItemsIntoAFreshLauncher() throws Exception {
        // Two apps are installed before the first launch, so the launcher has both maps and clock
        // to show; notes is added only after the backup.
        TestApps.install("org.example.maps");
        TestApps.install("org.example.clock");
        ActivityController<ProjektLauncher> launcher = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup();
        // apply updates the in-memory preferences at once, so the backup taken below already sees
        // 5 desktop rows and the marker string.
        App.getPreferences().prefs.edit().putInt("pref_desktop_rows", 5).putString("backup_test_name", "kept").apply();
        // The maps icon is moved on the home screen.
        ContentValues moved = new ContentValues();
        moved.put("cellX", 2);
        moved.put("cellY", 3);
        // The favorites row whose title is the maps package is moved to cell (2, 3); the last
        // assertions check that this position comes back after the restore.
        try (LauncherDbHelper db = new LauncherDbHelper(launcher.get())) {
            db.getWritableDatabase().update(LauncherDbHelper.TABLE_FAVORITES, moved, "title = ?",
                    new String[]{"org.example.maps"});
        }
        // The model is reloaded so the launcher's in-memory items match the edited database before
        // the backup is taken.
        LauncherAppState.getInstance(launcher.get()).getModel().startLoader(launcher.get());

        // Settings > Backup and restore: the home screen's picture is taken, then a backup is saved.
        Intent open;
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            // The start page is the primary navigation fragment nested inside the activity's own
            // primary navigation fragment.
            PreferenceFragmentCompat start = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager()
                    .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
            Preference entry = start.findPreference("settings_backup");
            assertTrue(entry.isVisible());
            entry.performClick();
            // The shadow records the activity the click starts instead of launching it, so the
            // intent is taken here and built by hand below.
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(BackupActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<BackupActivity> backupScreen = Robolectric.buildActivity(BackupActivity.class, open).setup();
        BackupActivity backup = backupScreen.get();
        // Idling the main looper runs the posted work that captures the home screen; only after it
        // are the screenshot and its preview image set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(backup.screenshot);
        assertNotNull(BackupActivity.getBinding(backup).imageView.getDrawable());
        assertTrue(BackupActivity.getBinding(backup).backupButton.isEnabled());
        // Saving adds exactly one entry to the list; clicking that entry at position 0 yields the
        // RestoreActivity intent, which is kept for the second half of the test.
        BackupActivity.getBinding(backup).backupButton.performClick();
        assertEquals(1, BackupActivity.getBinding(backup).backupList.getCount());
        BackupActivity.getBinding(backup).backupList.performItemClick(null, 0, 0);
        Intent restoreIntent = shadowOf(backup).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), restoreIntent.getComponent().getClassName());
        backupScreen.destroy();
        launcher.destroy();

        // A fresh launcher: no settings, and its home screen filled anew with the apps now installed.
        SharedPreferences.Editor cleared = App.getPreferences().prefs.edit();
        // Every key is removed and commit writes synchronously, so the fresh launcher below starts
        // with no stored settings.
        App.getPreferences().prefs.getAll().keySet().forEach(cleared::remove);
        cleared.commit();
        try (LauncherDbHelper db = new LauncherDbHelper(launcher.get())) {
            // A null where-clause deletes every favorites row, so the fresh launcher fills its
            // home screen from the apps installed at that point.
            db.getWritableDatabase().delete(LauncherDbHelper.TABLE_FAVORITES, null, null);
        }
        TestApps.install("org.example.notes");
        ProjektLauncher fresh = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup().get();
        // Three items: maps, clock and the newly installed notes.
        assertEquals(3, LauncherAppState.getInstance(fresh).getModel().getWorkspaceItems().size());

        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, restoreIntent).setup().get();
        // The restore screen either enables its button once the backup is read or finishes when it
        // refuses it; either ends the wait, and the next assert tells the two apart.
        waitFor(() -> restore.binding.restoreButton.isEnabled() || restore.isFinishing());
        assertFalse(restore.isFinishing());
        assertNotNull(restore.binding.imagePreview.getDrawable());
        // This host has no wallpaper to read, so the backup holds none and its box stays off.
        assertFalse(restore.binding.checkboxWallpaper.isEnabled() || restore.binding.checkboxWallpaper.isChecked());
        assertTrue(restore.binding.checkboxSettings.isEnabled() && restore.binding.checkboxSettings.isChecked());
        assertTrue(restore.binding.checkboxHomescreen.isEnabled() && restore.binding.checkboxHomescreen.isChecked());
        restore.binding.restoreButton.performClick();
        assertTrue(restore.isFinishing());

        // getDesktopRows(0) must read back the 5 stored before the backup, though every key was
        // removed in between.
        assertEquals(5, App.getPreferences().getDesktopRows(0));
        assertEquals("kept", App.getPreferences().prefs.getString("backup_test_name", null));
        // The restored home screen must hold exactly the two backed-up items, without notes even
        // though it is installed, and maps must be back at cell (2, 3).
        List<String> titles = new ArrayList<>();
        for (ItemInfo item : LauncherAppState.getInstance(fresh).getModel().getWorkspaceItems()) {
            ShortcutInfo shortcut = (ShortcutInfo) item;
            titles.add(String.valueOf(shortcut.title));
            if ("org.example.maps".contentEquals(shortcut.title)) {
                assertEquals(2, shortcut.cellX);
                assertEquals(3, shortcut.cellY);
            }
        }
        // Sorting makes the comparison independent of the order the model returns its items in.
        Collections.sort(titles);
        assertEquals(List.of("org.example.clock", "org.example.maps"), titles);
    }

    @Test
    public void brokenBackupIsRefused() throws Exception {
        File dir = BackupFiles.getBackupDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        File broken = new File(dir, "broken.zip");
        // Plain text bytes, so opening the file as a zip fails.
        Files.write(broken.toPath(), "not a zip".getBytes());
        assertRefused(broken);

        // A readable backup that holds none of the parts is refused too.
        File empty = new File(dir, "empty.zip");
        // The zip holds only the preview entry, a 4×4 PNG, so it opens as a zip but has no
        // settings, home-screen or wallpaper entry.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(empty))) {
            out.putNextEntry(new ZipEntry(BackupFiles.PREVIEW));
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.closeEntry();
        }
        assertRefused(empty);
    }

    /**
     * Opens RestoreActivity on a file URI and waits for it to finish, then checks that the latest
     * toast is the invalid-backup message. ShadowToast.reset clears that toast, so a second call
     * checks its own toast and not the first one's.
     */
    private static void assertRefused(File backup) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestoreActivity.class).setData(Uri.fromFile(backup));
        Activity restore = Robolectric.buildActivity(RestoreActivity.class, intent).setup().get();
        waitFor(restore::isFinishing);
        assertTrue(restore.isFinishing());
        assertEquals(restore.getString(R.string.backup_reset_restore_invalid), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** Runs the main looper until the background loader's work is done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus a main-looper idle, about 5 seconds in all. On
        // timeout the loop returns without failing, which leaves the caller's next assertion to
        // report it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
