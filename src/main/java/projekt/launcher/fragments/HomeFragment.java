package projekt.launcher.fragments;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.android.launcher3.BaseSettingsFragment;

import projekt.launcher.R;

/**
 * The start page of the settings: an entry for each settings page (R.xml.settings_home), which
 * SettingsActivity opens through the navigation graph. An entry shows once its page is in the app.
 */
public class HomeFragment extends BaseSettingsFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_home);
        hideMissingPages(getPreferenceScreen());
    }

    private void hideMissingPages(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);
            if (pref instanceof PreferenceGroup) {
                // Groups are walked into, so entries inside categories are checked too.
                hideMissingPages((PreferenceGroup) pref);
            } else if (pref.getFragment() != null) {
                try {
                    // Only the class's presence is tested, though forName also runs its static
                    // initialiser; an entry whose class isn't in the app is hidden rather than
                    // failing when tapped.
                    Class.forName(pref.getFragment());
                } catch (ClassNotFoundException e) {
                    pref.setVisible(false);
                }
            }
        }
    }
}
