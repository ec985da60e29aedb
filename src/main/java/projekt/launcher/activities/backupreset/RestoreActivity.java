/*
 * Restores parts of the backup named by the intent's data. The screen opens with the spinner on
 * and its enter transition postponed, while RestoreItemLoader runs on the IO dispatcher in the
 * activity's lifecycle scope. restore puts back each checked part in a fixed order: wallpaper,
 * settings, home screen. If any part throws IOException, the screen shows a failure toast and
 * stays open. On success it asks the running launcher's model to reload and finishes with the
 * return transition.
 */
package projekt.launcher.activities.backupreset;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.launcher3.ActivityRestoreBinding;
import com.android.launcher3.BackupFiles;
import com.android.launcher3.BackupItem;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.RestoreItemLoader;

import java.io.IOException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The restore screen for the backup in the intent's data: RestoreItemLoader shows its preview and
 * enables the parts it holds; the restore button puts back the checked ones.
 */
public class RestoreActivity extends AppCompatActivity {
    public ActivityRestoreBinding binding;
    public boolean wallpaperAvailable;
    public boolean settingsAvailable;
    public boolean homescreenAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRestoreBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        // The screen comes in once the loader has set the backup's preview.
        postponeEnterTransition();
        setLoading(true);
        binding.restoreButton.setOnClickListener(v -> restore());
        RestoreItemLoader loader = new RestoreItemLoader(this, new BackupItem(getIntent().getData()));
        // The lifecycle scope cancels the load when the activity is destroyed, and the IO
        // dispatcher keeps reading the backup off the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, (scope, continuation) -> loader.invokeSuspend(continuation));
    }

    /**
     * While loading, the restore button is disabled, so restore cannot start before the loader is
     * done.
     */
    public void setLoading(boolean loading) {
        binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.restoreButton.setEnabled(!loading);
    }

    /** Puts back the checked parts, has the running launcher load them and closes the screen. */
    private void restore() {
        // Parts restored before a failing one stay applied, because nothing is rolled back.
        try {
            if (binding.checkboxWallpaper.isChecked()) {
                BackupFiles.restoreWallpaper(this);
            }
            if (binding.checkboxSettings.isChecked()) {
                BackupFiles.restoreSettings(App.getPreferences().prefs);
            }
            if (binding.checkboxHomescreen.isChecked()) {
                BackupFiles.restoreHomescreen(this);
            }
        } catch (IOException e) {
            Log.e("Restore", "Failed to restore backup", e);
            Toast.makeText(this, R.string.backup_reset_restore_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The model is reloaded only when a launcher is running, so it shows the restored items at
        // once.
        LauncherAppState app = LauncherAppState.getInstance(this);
        Launcher launcher = app.launcher;
        if (launcher != null) {
            app.getModel().startLoader(launcher);
        }
        Toast.makeText(this, R.string.backup_reset_restore_done, Toast.LENGTH_SHORT).show();
        // finishAfterTransition plays the return transition before the activity closes.
        finishAfterTransition();
    }
}
