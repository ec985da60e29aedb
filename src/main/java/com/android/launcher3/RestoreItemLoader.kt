/*
 * Loads one backup item for the restore screen in two stages, doing UI work on the main
 * dispatcher. First the preview image is extracted and shown, and the postponed enter transition
 * is started; if this fails, the screen closes and nothing else runs. Then three named files are
 * copied, and each result is stored on the activity as an availability flag that drives its
 * checkbox.
 */
package com.android.launcher3

import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity

class RestoreItemLoader(
    private val activity: RestoreActivity,
    private val item: BackupItem
) {
    /**
     * The extract and copy calls run on whatever dispatcher the caller uses; only view updates
     * switch to Main.
     */
    suspend fun invokeSuspend() {
        try {
            val previewFile = BackupFiles.extractPreview(activity, item)

            withContext(Dispatchers.Main) {
                activity.binding.imagePreview.setImageURI(previewFile.toUri())
                activity.startPostponedEnterTransition()
            }
        } catch (e: IOException) {
            Log.e("Restore", "Failed to load item", e)

            // Show error and finish activity
            // This has to run on the UI thread
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT)
                    .show()
                activity.finishAfterTransition()
            }
            // Returning here skips the copy stage for an item whose preview could not be read.
            return
        }

        try {
            // An IOException from any copy skips the rest of the copies and the checkbox update.
            activity.wallpaperAvailable =
                BackupFiles.copyBackupFile(activity.contentResolver, item, "wallpaper.png")
            activity.settingsAvailable = BackupFiles.copyBackupFile(
                activity.contentResolver,
                item,
                "projekt.launcher_preferences.xml"
            )
            activity.homescreenAvailable =
                BackupFiles.copyBackupFile(activity.contentResolver, item, "launcher.db")

            // Enabled and checked both mirror the flags, so an unavailable part can't be selected;
            // with only the wallpaper present, exactly one box is enabled and checked.
            withContext(Dispatchers.Main) {
                activity.binding.checkboxWallpaper.isEnabled = activity.wallpaperAvailable
                activity.binding.checkboxSettings.isEnabled = activity.settingsAvailable
                activity.binding.checkboxHomescreen.isEnabled = activity.homescreenAvailable
                activity.binding.checkboxWallpaper.isChecked = activity.wallpaperAvailable
                activity.binding.checkboxSettings.isChecked = activity.settingsAvailable
                activity.binding.checkboxHomescreen.isChecked = activity.homescreenAvailable
                activity.setLoading(false)

                // The item is treated as invalid only when none of the three copies succeeded.
                if (!activity.wallpaperAvailable && !activity.settingsAvailable && !activity.homescreenAvailable) {
                    Toast.makeText(
                        activity,
                        R.string.backup_reset_restore_invalid,
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finishAfterTransition()
                }
            }
        } catch (e: IOException) {
            Log.e("Restore", "Failed to load item", e)

            // Show error and finish activity
            // This has to run on the UI thread
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT)
                    .show()
                activity.finishAfterTransition()
            }
        }
    }
}
