/*
 * Lets the user pick an app for a gesture preference and stores the chosen package name under the
 * key held in that preference's "action_package" extra. The preference's value is then set to
 * "custom_app".
 */
package com.android.launcher3

import android.content.DialogInterface
import androidx.preference.ListPreference
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.fragments.behaviour.GesturesFragment
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers

internal suspend fun showPackageChooser(
        fragment: GesturesFragment,
        preference: ListPreference) {
    // Without that extra, no dialog is shown.
    val currentPref = preference.extras.getString("action_package")
            ?: return
    // The adapter is built on the IO dispatcher, and the dialog is then shown back in the caller's
    // context.
    val adapter = withContext(Dispatchers.IO) {
        AppChooserAdapter(fragment.requireContext(), fragment.activityInfos.value, currentPref, true)
    }
    AlertDialog.Builder(fragment.requireContext())
            .setAdapter(adapter) { _: DialogInterface, i: Int ->
                val info = adapter.items[i] ?: return@setAdapter
                val pkg = info.applicationInfo.packageName
                val prefsEditor = App.preferences.prefs.edit()
                prefsEditor.putString(currentPref, pkg)
                // The package is written synchronously, before the preference value changes below.
                prefsEditor.commit()
                preference.value = ""
                preference.value = "custom_app" // Clear first so "custom_app" is always set as a new value
            }
            .show()
}
