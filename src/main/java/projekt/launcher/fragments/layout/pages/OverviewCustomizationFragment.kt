package projekt.launcher.fragments.layout.pages

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import projekt.launcher.R

/** The page overview, opened from the desktop page: the settings of the overview (R.xml.overview_prefs). */
class OverviewCustomizationFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Only the XML is loaded; each preference saves its own value by key, with no handlers
        // here.
        addPreferencesFromResource(R.xml.overview_prefs)
    }
}
