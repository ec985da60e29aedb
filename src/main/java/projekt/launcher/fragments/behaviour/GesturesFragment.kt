/*
 * Builds the gesture settings screen from an XML resource. It limits the lock-screen mode list to
 * the modes this device can offer, then attaches a shared summary provider and a change listener
 * to each of the eight gesture action lists. Choosing a lock mode starts the grant flow that mode
 * needs. Choosing "custom_app" for a gesture does not store the value; a package chooser opens
 * instead. The summary reads the chosen package from the sibling preference whose key sits in each
 * list's "action_package" extra.
 */
package projekt.launcher.fragments.behaviour

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.android.launcher3.AppChooserAdapter
import com.android.launcher3.LicenseConstants
import com.android.launcher3.RootHelper
import com.android.launcher3.SignatureVerifier
import com.android.launcher3.showPackageChooser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.utils.services.ProjektAccessibilityService
import java.io.File

/**
 * The lazy preference fields look up keys added in onCreatePreferences, so they must not be read
 * before addPreferencesFromResource has run.
 */
class GesturesFragment : PreferenceFragmentCompat() {

    /** The launchable apps that a gesture's "custom_app" action is chosen from, loaded on first use. */
    val activityInfos = lazy { AppChooserAdapter.loadApps(requireContext()) }

    /**
     * Each gesture list is found by key with !!, so a key missing from gestures_preferences throws
     * on first access. The extra written here pairs the list with the preference holding its
     * package, for ActionSummaryProvider to read.
     */
    private val doubleTapAction by lazy {
        findPreference<ListPreference>("pref_double_tap_action")!!.apply {
            extras.putString("action_package", "pref_double_tap_package")
        }
    }

    private val twoFingerDoubleTapAction by lazy {
        findPreference<ListPreference>("pref_two_finger_double_tap_action")!!.apply {
            extras.putString("action_package", "pref_two_finger_double_tap_package")
        }
    }

    private val swipeUpAction by lazy {
        findPreference<ListPreference>("pref_swipe_up_action")!!.apply {
            extras.putString("action_package", "pref_swipe_up_package")
        }
    }

    private val twoFingerSwipeUpAction by lazy {
        findPreference<ListPreference>("pref_two_finger_swipe_up_action")!!.apply {
            extras.putString("action_package", "pref_two_finger_swipe_up_package")
        }
    }

    private val swipeDownAction by lazy {
        findPreference<ListPreference>("pref_swipe_down_action")!!.apply {
            extras.putString("action_package", "pref_swipe_down_package")
        }
    }

    private val twoFingerSwipeDownAction by lazy {
        findPreference<ListPreference>("pref_two_finger_swipe_down_action")!!.apply {
            extras.putString("action_package", "pref_two_finger_swipe_down_package")
        }
    }

    private val homeDownAction by lazy {
        findPreference<ListPreference>("pref_home_down_action")!!.apply {
            extras.putString("action_package", "pref_home_down_package")
        }
    }

    private val backDownAction by lazy {
        findPreference<ListPreference>("pref_back_down_action")!!.apply {
            extras.putString("action_package", "pref_back_down_package")
        }
    }

    /**
     * Unlike the gesture lists, this list carries no "action_package" extra and is not wired to
     * ActionSummaryProvider or ChangeListener.
     */
    private val lockScreenMode by lazy {
        findPreference<ListPreference>("pref_lock_screen_mode")!!
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.gestures_preferences)

        lockScreenMode.apply {
            // Labels and values are built as parallel lists so that index i of entries matches
            // index i of entryValues. Device admin is always the first choice.
            val entryList = mutableListOf<CharSequence>()
            val entryValueList = mutableListOf<String>()

            entryList.add(getText(R.string.pages_lock_mode_device_admin))
            entryValueList.add("screen_lock_device_admin")

            // The accessibility mode is listed only when SignatureVerifier.hasAccessibility is
            // true.
            if (SignatureVerifier.hasAccessibility) {
                entryList.add(getText(R.string.pages_lock_mode_accessibility))
                entryValueList.add("screen_lock_accessibility")
            }

            // Root mode is offered when an executable su binary is found on the PATH
            val path = System.getenv("PATH")
            // dropLastWhile removes trailing empty segments, so a PATH of "/system/bin:" is
            // checked as just "/system/bin".
            if (!path.isNullOrEmpty() &&
                path.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    .any { File(it, "su").canExecute() }
            ) {
                entryList.add(getText(R.string.pages_lock_mode_root))
                entryValueList.add("screen_lock_rooted")
            }

            // These arrays replace any entries the XML declared, so only the modes found above can
            // be chosen.
            entries = entryList.toTypedArray()
            entryValues = entryValueList.toTypedArray()

            // The listener always returns true (see 154), so the new mode is stored whether or not
            // the grant it starts is completed.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                when (newValue as String) {
                    "screen_lock_device_admin" -> {
                        val context = requireContext()
                        val deviceManager =
                            ContextCompat.getSystemService(context, DevicePolicyManager::class.java)!!
                        val componentName = ComponentName(context, DeviceAdminHandler::class.java)
                        // If the admin is already active, nothing is shown. Otherwise the system's
                        // add-device-admin screen opens for DeviceAdminHandler.
                        if (!deviceManager.isAdminActive(componentName)) {
                            Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
                                putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName)
                                putExtra(
                                    DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                    context.getString(R.string.device_admin_request_desc).format(
                                        context.getString(R.string.app_name)
                                    )
                                )
                            }.also {
                                context.startActivity(it)
                            }
                        }
                    }
                    "screen_lock_accessibility" -> {
                        val context = requireContext()
                        // A null INSTANCE is treated as the service not running. The system
                        // accessibility settings then open in a new task, with a toast telling the
                        // user what to do.
                        if (ProjektAccessibilityService.INSTANCE == null) {
                            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            Toast.makeText(
                                context,
                                R.string.accessibility_service_toast,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    "screen_lock_rooted" -> {
                        val context = requireContext()
                        RootHelper.request(context)
                    }
                }

                true
            }

            // When only device admin is available (no accessibility and no executable su), the
            // list is disabled. Its summary then names that forced mode.
            if (entryList.size == 1) {
                isEnabled = false
                summary =
                    resources.getString(R.string.pages_lock_mode_default_forced, entryList[0])
            }
        }

        // Listing the fields here triggers their lazy lookup, so every gesture key must be present
        // at this point.
        val gestures = arrayOf(
            doubleTapAction,
            twoFingerDoubleTapAction,
            swipeUpAction,
            twoFingerSwipeUpAction,
            swipeDownAction,
            twoFingerSwipeDownAction,
            homeDownAction,
            backDownAction
        )

        // One provider instance serves all eight lists. It works out each summary from the list
        // passed to it.
        val actionSummaryProvider = ActionSummaryProvider(this)

        gestures.forEach {
            it.apply {
                summaryProvider = actionSummaryProvider
                // The listener also receives the list itself, so the chooser it opens knows which
                // gesture to update.
                onPreferenceChangeListener = ChangeListener(it, this@GesturesFragment, actionSummaryProvider)
            }
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val prefValues = prefs.all
        val hiddenKeys = hashSetOf<String>()

        // This keeps the stored keys that also appear in hiddenPreferenceKeys. For example,
        // "pref_home_down_action" is kept only once a value has been saved for it.
        prefValues.keys.forEach { pref ->
            hiddenPreferenceKeys.forEach { key ->
                if (key == pref) {
                    hiddenKeys.add(pref)
                }
            }
        }

        // A key with no matching preference yields null from findPreference, and that null is
        // passed on to applyPreferenceEnabled as it is.
        hiddenKeys.forEach { pref ->
            val multiPagePref = findPreference<Preference>(pref)
            val activity = requireActivity()
            LicenseConstants.indexValue.toInt()
            // Pro-only: enabled only with the licence that App holds
            SignatureVerifier.applyPreferenceEnabled(
                activity,
                multiPagePref,
                App.instance.isPro,
            )
        }
    }

    /**
     * The receiver named in the add-admin request. When the user asks to disable it,
     * onDisableRequested returns the same explanation text as a warning.
     */
    class DeviceAdminHandler : DeviceAdminReceiver() {
        override fun onDisableRequested(context: Context, intent: Intent): CharSequence =
            context.getString(R.string.device_admin_request_desc).format(
                context.getString(R.string.app_name)
            )
    }

    class ActionSummaryProvider(
        private val fragment: GesturesFragment
    ) : Preference.SummaryProvider<ListPreference> {

        /**
         * A "custom_app" value is shown as the chosen app's label in the dynamic format string.
         * Any other value shows the list's own entry text for that value.
         */
        override fun provideSummary(preference: ListPreference): CharSequence {
            if (preference.value == "custom_app") {
                // The "action_package" extra names the preference that holds the chosen package;
                // with no extra, no package stored under it, or an app no longer installed, the
                // summary is empty.
                val packageKey = preference.extras.getString("action_package") ?: return ""
                val packageName = App.preferences.prefs.getString(packageKey, null) ?: return ""
                val context = fragment.requireContext()
                val pm = context.packageManager
                val app = try { pm.getApplicationInfo(packageName, 0) } catch (e: PackageManager.NameNotFoundException) { return "" }
                return fragment.getString(R.string.gesture_action_custom_app_dynamic).format(
                    app.loadLabel(pm)
                )
            }

            return preference.entry
        }
    }

    class ChangeListener(
        private val listPreference: ListPreference,
        private val fragment: GesturesFragment,
        summaryProvider: ActionSummaryProvider,
    ) : Preference.OnPreferenceChangeListener {

        override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
            // Returning false leaves the previous action in place for now. The chooser is launched
            // afterwards on the main thread in the fragment's lifecycle scope, so it is cancelled
            // if the fragment is destroyed first.
            if ("custom_app" == newValue) {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    showPackageChooser(fragment, listPreference)
                }

                return false
            }

            return true
        }
    }

    companion object {
        /**
         * Keys whose preferences onCreatePreferences enables or disables by App.instance.isPro,
         * but only when a value for them is already stored.
         */
        val hiddenPreferenceKeys = arrayOf(
            "pref_home_down_action",
        )
    }

}
