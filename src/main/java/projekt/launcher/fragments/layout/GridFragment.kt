/*
 * Builds the grid settings screen from R.xml.grid_preferences and keeps three grid previews in
 * step with its seekbars. onCreatePreferences inflates the XML, fills each seekbar from
 * App.preferences and sizes the matching preview, then hides all three previews. Seekbar changes
 * reach the previews through listeners: an inline one for the dock, and a GridPreferenceListener
 * each for the desktop and the drawer. A listener sizes its preview from the new value plus the
 * other dimension as read from App.preferences.
 */
package projekt.launcher.fragments.layout

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.views.GridPreviewPreference
import projekt.launcher.views.SeekbarPreference

class GridFragment : PreferenceFragmentCompat() {
    /**
     * Lazy lookups work only after addPreferencesFromResource has run; before that the key is not
     * found and `!!` throws.
     */
    val desktopPreview by lazy {
        findPreference<GridPreviewPreference>("pref_grid_preview_desktop")!!
    }
    val drawerPreview by lazy {
        findPreference<GridPreviewPreference>("pref_grid_preview_drawer")!!
    }
    val dockPreview by lazy {
        findPreference<GridPreviewPreference>("pref_grid_preview_dock")!!
    }

    /**
     * One listener per section; the index picks which preview it redraws, 0 for desktop and 1 for
     * drawer.
     */
    val desktopChangeListener = GridPreferenceListener(0, this)
    val drawerChangeListener = GridPreferenceListener(1, this)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.grid_preferences)

        // The dock preview is one row; a new column count n redraws it as setGridSize(1, n).
        findPreference<SeekbarPreference>("pref_hotseat_columns")!!.also {
            it.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                    dockPreview.setGridSize(1, newValue as Int)
                    return true
                }
            }
            // Seeded from getDrawerColumns, with the device profile's column count passed as the
            // fallback argument.
            it.value = App.preferences.let { prefs -> prefs.getDrawerColumns(prefs.invariantDeviceProfile.numColumns) }
        }
        // Sizes the dock preview to match the seeded value, since the listener only fires on later
        // changes.
        dockPreview.setGridSize(1, App.preferences.let { prefs -> prefs.getDrawerColumns(prefs.invariantDeviceProfile.numColumns) })

        // Read straight from the shared preferences, giving 1 when the key is absent.
        findPreference<SeekbarPreference>("pref_hotseat_pages")!!.value = App.preferences.prefs.getInt("pref_hotseat_pages",1)

        // Both desktop seekbars share one listener, which tells them apart by preference key.
        val desktopColumns = findPreference<SeekbarPreference>("pref_desktop_columns")!!.also {
            it.onPreferenceChangeListener = desktopChangeListener
        }
        val desktopRows = findPreference<SeekbarPreference>("pref_desktop_rows")!!.also {
            it.onPreferenceChangeListener = desktopChangeListener
        }

        // Initialize values
        val desktopColumnsValue = App.preferences.defaultDesktopColumns
        // Rows fall back to the device profile's row count. setGridSize takes rows first, then
        // columns.
        val desktopRowsValue = App.preferences.let { prefs -> prefs.getDesktopRows(prefs.invariantDeviceProfile.numRows) }
        desktopColumns.value = App.preferences.defaultDesktopColumns
        desktopRows.value = desktopRowsValue
        desktopPreview.setGridSize(desktopRowsValue, desktopColumnsValue)

        // The drawer section repeats the desktop wiring with the drawer getters and its own
        // listener.
        val drawerColumns = findPreference<SeekbarPreference>("pref_drawer_columns")!!.also {
            it.onPreferenceChangeListener = drawerChangeListener
        }
        val drawerRows = findPreference<SeekbarPreference>("pref_drawer_rows")!!.also {
            it.onPreferenceChangeListener = drawerChangeListener
        }

        // Initialize values
        val drawerColumnsValue = App.preferences.defaultDrawerColumns
        val drawerRowsValue = App.preferences.let { prefs -> prefs.getDrawerRows(prefs.invariantDeviceProfile.numRows) }
        drawerColumns.value = drawerColumnsValue
        drawerRows.value = drawerRowsValue
        drawerPreview.setGridSize(drawerRowsValue, drawerColumnsValue)

        // Previews stay hidden, but the listeners keep resizing them.
        desktopPreview.isVisible = false
        drawerPreview.isVisible = false
        dockPreview.isVisible = false
    }

    /**
     * Redraws one section's preview when one of that section's seekbars changes.
     */
    class GridPreferenceListener(
        private val index: Int,
        private val fragment: GridFragment
    ) : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
            when (index) {
                0 -> {
                    // desktop
                    when (preference.key) {
                        "pref_desktop_rows" -> fragment.desktopPreview.setGridSize(
                                newValue as Int,
                                App.preferences.defaultDesktopColumns
                        )
                        "pref_desktop_columns" -> fragment.desktopPreview.setGridSize(
                                App.preferences.let { prefs -> prefs.getDesktopRows(prefs.invariantDeviceProfile.numRows) },
                                newValue as Int
                        )
                    }
                }
                1 -> {
                    // drawer
                    when (preference.key) {
                        "pref_drawer_rows" -> fragment.drawerPreview.setGridSize(
                                newValue as Int,
                                App.preferences.defaultDrawerColumns
                        )
                        "pref_drawer_columns" -> fragment.drawerPreview.setGridSize(
                                App.preferences.let { prefs -> prefs.getDrawerRows(prefs.invariantDeviceProfile.numRows) },
                                newValue as Int
                        )
                    }
                }
                else -> throw NullPointerException()
            }
            // Returning true accepts the change, so the preference stores newValue.
            return true
        }
    }
}
