package projekt.launcher.fragments.theming.iconography

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.android.launcher3.IconShapeAdapter
import projekt.launcher.App
import projekt.launcher.R

/** Iconography of the home screen: icon and label size, and the icon shape (picked from IconShapeAdapter). */
class IconDesktopFragment : IconographyPage(R.xml.icon_desktop_prefs) {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The !! throws if the XML lacks this row.
        findPreference<Preference>("pref_override_icon_shape")!!.setOnPreferenceClickListener {
            showShapePicker()
            true
        }
    }

    /** The shape picker: the chosen row's path is saved as the icon shape. */
    fun showShapePicker(): AlertDialog {
        // A new adapter per dialog, so the shapes are read again each time.
        val adapter = IconShapeAdapter(requireContext())
        // The tapped row's index picks from iconShapePaths, so its order must match the adapter's
        // rows; apply writes in the background.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.icon_shape_title)
            .setAdapter(adapter) { dialog, which ->
                App.preferences.prefs.edit()
                    .putString("pref_override_icon_shape", adapter.iconShapePaths[which]).apply()
                dialog.dismiss()
            }
            .show()
    }
}
