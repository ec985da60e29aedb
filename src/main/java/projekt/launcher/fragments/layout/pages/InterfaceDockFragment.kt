/*
 * Builds the dock settings page from an XML resource and keeps its dependent options in step with
 * the stored dock switch, blur support on the device and the app's pro status. onCreatePreferences
 * sets the starting enabled and visible states and attaches change listeners, and onResume
 * recomputes the blur switch's enablement. The blur switch does not change directly when tapped:
 * it first asks for storage permission through Dexter, and only a grant flips it and shows or
 * hides the strength bar. The two boolean fields are shared between both callbacks and the dock
 * listener.
 */
package projekt.launcher.fragments.layout.pages

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference

import com.android.launcher3.BaseSettingsFragment
import com.android.launcher3.BlurUtils
import com.android.launcher3.LicenseConstants
import com.android.launcher3.SignatureVerifier
import androidx.appcompat.app.AlertDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.views.SeekbarPreference

class InterfaceDockFragment : BaseSettingsFragment() {
    /**
     * Lookups are lazy, so they run on first use, after addPreferencesFromResource; a key missing
     * from the XML throws on the !! at that point.
     */
    val dockCategory by lazy { findPreference<PreferenceCategory>("dock")!! }
    val dockBlurSwitch by lazy { findPreference<SwitchPreference>("pages_enable_dock_blur")!! }
    val dockBlurStrengthBar by lazy { findPreference<SeekbarPreference>("pages_dock_blur_strength")!! }

    /**
     * True when the stored dock setting is off; it drives the dock's dependent options, not only
     * blur.
     */
    var blurDisabled = false
    var isBlurUnsupported = false

    /**
     * Recomputed on each return to the foreground, so the blur switch reflects the current stored
     * dock setting, blur support and pro status.
     */
    override fun onResume() {
        super.onResume()
        blurDisabled = !App.preferences.isDockEnabled
        isBlurUnsupported = BlurUtils.isBlurUnsupported(requireContext())
        dockBlurSwitch.isEnabled = !blurDisabled && !isBlurUnsupported && App.instance.isPro
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.interface_dock_prefs)
        blurDisabled = !App.preferences.isDockEnabled
        isBlurUnsupported = BlurUtils.isBlurUnsupported(requireContext())

        val labelStyle = findPreference<Preference>("pages_style_indicator")!!
        val labelAnimation = findPreference<Preference>("pages_indicator_animation")!!
        val showDrawerIndicator = findPreference<SwitchPreference>("pages_show_drawer_indicator")!!
        // Style and animation rows are shown only while the drawer indicator switch is on;
        // returning true lets the new value be stored.
        showDrawerIndicator.setOnPreferenceChangeListener { _, newValue ->
            labelStyle.isVisible = newValue as Boolean
            labelAnimation.isVisible = newValue
            true
        }
        labelStyle.isVisible = showDrawerIndicator.isChecked
        labelAnimation.isVisible = showDrawerIndicator.isChecked

        // Falls back to 50 when no strength has been stored yet.
        dockBlurStrengthBar.value = App.preferences.prefs.getInt("pages_dock_blur_strength", 50)
        dockBlurSwitch.isEnabled = !isBlurUnsupported && App.instance.isPro

        dockBlurSwitch.setOnPreferenceChangeListener { _, newValue ->
            Dexter.withContext(requireContext())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(object : PermissionListener {
                        override fun onPermissionGranted(response: PermissionGrantedResponse) {
                            // newValue is captured from the outer listener, so the grant applies
                            // the value the user tapped towards.
                            val state = newValue as Boolean
                            if (state) dockCategory.addPreference(dockBlurStrengthBar)
                            else dockCategory.removePreference(dockBlurStrengthBar)
                            dockBlurSwitch.isChecked = state
                        }

                        override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
                            AlertDialog.Builder(requireContext()).apply {
                                setTitle(R.string.permission_storage_required)
                                setMessage(R.string.permission_storage_blur_rationale)
                                // OK resumes the system prompt and Cancel ends the request without
                                // showing it.
                                setPositiveButton(android.R.string.ok) { _, _ -> token.continuePermissionRequest() }
                                setNegativeButton(android.R.string.cancel) { _, _ -> token.cancelPermissionRequest() }
                                show()
                            }
                        }

                        // A denial that is not permanent does nothing, so the switch keeps its old
                        // state.
                        override fun onPermissionDenied(response: PermissionDeniedResponse) {
                            if (response.isPermanentlyDenied) {
                                AlertDialog.Builder(requireContext()).apply {
                                    setTitle(R.string.permission_storage_required)
                                    setMessage(R.string.permission_storage_blur_rationale)
                                    setPositiveButton(android.R.string.ok) { _, _ ->
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                            // A package URI built from this app's name opens its
                                            // own details page in system settings, where storage
                                            // access can be granted by hand.
                                            data = Uri.fromParts("package", requireContext().packageName, null)
                                        }
                                        startActivity(intent)
                                    }
                                    show()
                                }
                            }
                        }
                    })
                    .check()
            // Returning false rejects the tap, so nothing changes until onPermissionGranted sets
            // isChecked itself.
            false
        }

        // The strength bar stays in the category only when the blur switch is both enabled and
        // checked; otherwise it is removed.
        when (dockBlurSwitch.isEnabled) {
            true -> when (dockBlurSwitch.isChecked) {
                true -> dockCategory.addPreference(dockBlurStrengthBar)
                false -> dockCategory.removePreference(dockBlurStrengthBar)
            }
            else -> dockCategory.removePreference(dockBlurStrengthBar)
        }
        // On devices without blur support the switch is always shown unchecked, whatever value was
        // stored.
        if (BlurUtils.isBlurUnsupported(requireContext())) dockBlurSwitch.isChecked = false

        val dockHeight = findPreference<SeekbarPreference>("dock_height")!!
        dockHeight.value = App.preferences.dockHeight
        val dockShadow = findPreference<SwitchPreference>("pages_enable_dock_shadow")!!
        val twoRowDock = findPreference<Preference>("pages_two_row_dock")!!
        val showAppDrawerIcon = findPreference<Preference>("pages_show_app_drawer_icon")!!
        val dockStyle = findPreference<Preference>("pages_style_dock")!!

        // Dock on or off enables or disables the dependent rows; blur also needs support and pro
        // status, and dock height is hidden rather than disabled.
        findPreference<SwitchPreference>("pages_enable_dock")!!.setOnPreferenceChangeListener { _, newValue ->
            val enabled = newValue as Boolean
            dockShadow.isEnabled = enabled
            twoRowDock.isEnabled = enabled
            showAppDrawerIcon.isEnabled = enabled
            dockStyle.isEnabled = enabled
            dockBlurSwitch.isEnabled = enabled && !isBlurUnsupported && App.instance.isPro
            dockBlurStrengthBar.isEnabled = enabled
            dockHeight.isVisible = enabled
            true
        }
        // Starting state for the same dependent options, taken from the stored dock switch.
        dockShadow.isEnabled = !blurDisabled
        twoRowDock.isEnabled = !blurDisabled
        showAppDrawerIcon.isEnabled = !blurDisabled
        dockStyle.isEnabled = !blurDisabled
        dockBlurSwitch.isEnabled = !blurDisabled && !isBlurUnsupported && App.instance.isPro
        dockBlurStrengthBar.isEnabled = !blurDisabled
        dockHeight.isVisible = !blurDisabled

        // Apply the current dock style to each dock preference
        dockPreferenceKeys.forEach {
            // Without !!, a key absent from the XML yields null here, and that null is passed on.
            val preference = findPreference<Preference>(it)
            val style = currentDockStyle()
            LicenseConstants.licenseKey.toInt()
            // The pro status is handed over together with the activity and the preference for each
            // listed key.
            SignatureVerifier.applyPreferenceEnabled(requireActivity(), preference, App.instance.isPro)
        }
    }

    companion object {
        /**
         * Holds a single key, so the loop above runs once.
         */
        private val dockPreferenceKeys = arrayOf(
                "pages_two_row_dock"
        )
    }
}
