package projekt.launcher.activities.backupreset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.ActivityBackupBinding;
import com.android.launcher3.BackupFiles;
import com.android.launcher3.BackupScreenshotListener;
import com.android.launcher3.DragLayer;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.views.OffsetImageView;

/**
 * The backup screen: shows a picture of the home screen, saves a backup of the launcher (the
 * picture, the wallpaper, the settings and the home screen's items) and lists the saved backups,
 * each of which opens in RestoreActivity.
 */
public class BackupActivity extends AppCompatActivity {
    /** The home screen's picture, taken by BackupScreenshotListener; null until then. */
    public Bitmap screenshot;
    private ActivityBackupBinding binding;
    private Bitmap wallpaper;
    private DragLayer rootView;
    /** The wallpaper put into the launcher's root view, so that the picture shows it too. */
    private OffsetImageView wallpaperView;
    private final List<File> backups = new ArrayList<>();

    public static ActivityBackupBinding getBinding(BackupActivity activity) {
        return activity.binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBackupBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.backupButton.setOnClickListener(v -> backup());
        binding.backupList.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, RestoreActivity.class).setData(Uri.fromFile(backups.get(position)))));
        showBackups();

        // The back-up button stays off until the picture is taken, which needs the running launcher.
        Launcher launcher = LauncherAppState.getInstance(this).launcher;
        if (launcher != null) {
            takeScreenshot(launcher);
        }
    }

    /**
     * Puts the wallpaper behind the launcher's items and has BackupScreenshotListener draw the
     * launcher's root view on its next layout.
     */
    private void takeScreenshot(Launcher launcher) {
        rootView = launcher.dragLayer;
        wallpaper = LauncherUtils.getWallpaperBitmap(launcher);
        wallpaperView = new OffsetImageView(launcher, null);
        wallpaperView.setScaleType(ImageView.ScaleType.MATRIX);
        // Laid out at once, as the launcher's window behind this screen may lay out no more.
        wallpaperView.layout(0, 0, rootView.getWidth(), rootView.getHeight());
        if (wallpaper != null) {
            wallpaperView.setImageBitmap(wallpaper);
        }
        // Index 0 puts the wallpaper under all the launcher's own children, so they are drawn over
        // it.
        rootView.addView(wallpaperView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BackupScreenshotListener listener = new BackupScreenshotListener(this, rootView,
                blocked -> binding.backupButton.setEnabled(!blocked), wallpaperView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // Without a layout of the launcher's window (it is stopped), the picture is taken here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (screenshot == null) {
                listener.onGlobalLayout();
            }
        });
    }

    private void backup() {
        try {
            BackupFiles.writeBackup(this, screenshot, wallpaper);
            Toast.makeText(this, R.string.backup_reset_backup_done, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("Backup", "Failed to write backup", e);
            Toast.makeText(this, R.string.backup_reset_backup_failed, Toast.LENGTH_SHORT).show();
        }
        // The list is refreshed whether the write succeeded or failed.
        showBackups();
    }

    /** Lists the saved backups, the newest first. */
    private void showBackups() {
        backups.clear();
        // listFiles gives null when the directory is missing or can't be read; the list is then
        // empty.
        File[] files = BackupFiles.getBackupDir(this).listFiles();
        if (files != null) {
            backups.addAll(Arrays.asList(files));
        }
        // Reverse path-name order; this puts the newest first only as far as the file names sort
        // by date.
        Collections.sort(backups, Collections.reverseOrder());
        List<String> names = new ArrayList<>();
        for (File file : backups) {
            names.add(file.getName());
        }
        binding.backupList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wallpaperView != null) {
            // The wallpaper view is taken out of the launcher's layer when this screen goes, so
            // the launcher doesn't keep drawing it.
            rootView.removeView(wallpaperView);
        }
    }
}
