package projekt.launcher.fragments.theming.iconography

import android.content.ComponentName
import android.content.SharedPreferences
import android.os.Bundle
import com.android.launcher3.IconPreviewFragment
import com.android.launcher3.LauncherAppState
import com.android.launcher3.PreviewIcon
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R

/**
 * Base of the four iconography pages: the page's preferences (prefsRes), the launcher's apps in the
 * preview row, and, when one of the page's settings changes, the launcher's icons loaded and shown
 * again so they follow it.
 */
abstract class IconographyPage(private val prefsRes: Int) : IconPreviewFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(prefsRes)
        // The preview row shows four icons: the launcher's apps, repeated when there are fewer.
        val apps = LauncherAppState.getInstance(requireContext()).model.allApps
            .map { PreviewIcon(it.targetComponent, it.title) }
            .ifEmpty { listOf(PreviewIcon(ComponentName(requireContext(), ProjektLauncher::class.java), getString(R.string.app_name))) }
        // Cleared so a recreated page does not add to the icons of the last one.
        icons.clear()
        // The list is never empty thanks to ifEmpty, so the loop ends; it adds whole rounds, e.g.
        // 3 apps give 6 icons and 5 apps give 5.
        while (icons.size < 4) {
            // Each round makes new icons, so no entry is shared between rounds.
            icons.addAll(apps.map { PreviewIcon(it.appInfo, it.title) })
        }
    }

    override fun onResume() {
        super.onResume()
        // Listens only while resumed; a change made while paused does not refresh the icons.
        App.preferences.prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        App.preferences.prefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // Any key triggers a refresh, not only this page's; with no launcher state nothing
        // happens.
        LauncherAppState.getInstanceNoCreate()?.model?.refreshIcons(-1)
    }
}
