/*
 * Builds the desktop settings screen from an XML resource and connects its preferences to launcher
 * behaviour. The overview customisation entry opens another fragment through navigation. Wallpaper
 * zoom is enabled and persisted only when the wallpaper helper reports zoom support. The dimmer
 * toggle and its strength slider work only when App.instance.isPro is true. Their listeners save
 * to shared preferences synchronously, then ask the running launcher, if any, to refresh the
 * dimmer.
 */
package projekt.launcher.fragments.layout.pages

import android.os.Bundle
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LicenseConstants
import com.android.launcher3.SignatureVerifier
import com.android.launcher3.WallpaperCompat
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.views.SeekbarPreference
import java.util.Objects

class InterfaceDesktopFragment : PreferenceFragmentCompat() {

    companion object {
        const val INDEX = 0
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.interface_desktop_prefs)

        // Each `!!` lookup throws if the XML resource lacks that key, so these keys must stay in
        // sync with interface_desktop_prefs.
        val pagesOverviewCustomisationPref = findPreference<Preference>("pages_overview_customization")!!
        val dimmerPref = findPreference<SwitchPreference>("wallpaper_dimmer_toggle")!!
        val dimmerStrengthPref = findPreference<SeekbarPreference>("wallpaper_dimmer_strength")!!

        pagesOverviewCustomisationPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            findNavController().navigate(R.id.action_interfaceDesktopFragment_to_overviewCustomizationFragment, null)
            // Returning false reports the click as unhandled, so the preference's default click
            // handling still runs after navigating.
            return@OnPreferenceClickListener false
        }

        val wallpaperManagerCompat = WallpaperCompat.getInstance(requireContext())
        findPreference<SwitchPreference>("wallpaper_zoom")!!.apply {
            val enabled = wallpaperManagerCompat.supportsZoom()
            // Switching persistence off together with enabling means no stored value is written on
            // devices that cannot zoom.
            isPersistent = enabled
            setEnabled(enabled)
        }

        // A null license key throws NullPointerException here, which aborts setup before the
        // dimmer controls are wired.
        Objects.requireNonNull(LicenseConstants.licenseKey)
        LicenseConstants.licenseCode.toInt()
        SignatureVerifier.applyPreferenceEnabled(requireActivity(), dimmerPref, App.instance.isPro)

        // The verification result is read back from the verifier's state
        if (App.instance.isPro) {
            dimmerPref.apply {
                isChecked = App.preferences.isWallpaperDimmerEnabled

                setOnPreferenceChangeListener { _, newValue ->
                    val isEnabled = newValue == true

                    // Tying the slider to the toggle means the strength can be changed only while
                    // dimming is on.
                    dimmerStrengthPref.isEnabled = isEnabled

                    // A synchronous commit finishes the write before the launcher callback below
                    // runs.
                    App.preferences.prefs.edit(commit = true) {
                        putBoolean("wallpaper_dimmer_toggle", isEnabled)
                    }

                    val app = LauncherAppState.getInstanceNoCreate()
                    // The nullable cast lets a missing launcher skip the refresh instead of
                    // throwing.
                    val launcher = app.launcher as ProjektLauncher?
                    launcher?.onWallpaperDimmerToggled()

                    return@setOnPreferenceChangeListener true
                }
            }

            dimmerStrengthPref.apply {
                isEnabled = dimmerPref.isChecked

                // The slider shows the inverse of the stored fraction, so the default 0.2 appears
                // as 100 - 20 = 80.
                this.value = 100 -
                        (App.preferences.prefs.getFloat("wallpaper_dimmer_strength", 0.2f) * 100).toInt()

                setOnPreferenceChangeListener { _, newValue ->
                    val user = App.preferences

                    user.prefs.edit(commit = true) {
                        putFloat(
                            "wallpaper_dimmer_strength",
                            ((100 - (newValue as Int)) / 100f)
                        )
                    }

                    val app = LauncherAppState.getInstanceNoCreate()
                    val launcher = app.launcher as ProjektLauncher?
                    launcher?.updateWallpaperDimmer()

                    return@setOnPreferenceChangeListener true
                }
            }
        } else {
            // Without pro status, both controls stay disabled and no listeners are attached, so
            // the stored values are left unchanged.
            dimmerPref.isEnabled = false
            dimmerStrengthPref.isEnabled = false
        }
    }
}
