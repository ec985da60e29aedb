/*
 * Builds the smartspace settings page from an XML preference resource and attaches listeners that
 * show or hide related options, store choices in the shared App.preferences store, and ask for
 * location and calendar permissions at runtime through Dexter. Three flows open dialogs: the
 * weather location picker, the calendar events multi-choice list, and the calendar app chooser,
 * whose app list is loaded on a worker looper and shown back on the main looper. The time and date
 * switches exclude each other through the nested listener class, and the events switch hides both
 * of them. Initial visibility and summaries are computed from stored values and current permission
 * state, so reopening the page shows what the listeners last saved.
 */
package projekt.launcher.fragments.layout.widgets

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.core.content.edit
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.appcompat.app.AlertDialog
import com.android.launcher3.AppChooserAdapter
import com.android.launcher3.AppPickerClickListener
import com.android.launcher3.BaseSettingsFragment
import com.android.launcher3.LooperExecutor
import com.android.launcher3.LooperProvider
import androidx.core.content.ContextCompat
import com.android.launcher3.SmartspaceCalendar
import com.android.launcher3.WeatherLocationDialogBinding
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.App
import projekt.launcher.R
import java.util.LinkedHashSet

class Smartspace : BaseSettingsFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The lazy lookup asserts non-null, so it throws if the key is absent; it must not be read
     * before addPreferencesFromResource has run in onCreatePreferences.
     */
    private val tempUnitPreferenceHolder = lazy { findPreference<ListPreference>("pref_temperature_unit")!! }
    fun getTempUnitPreference() = tempUnitPreferenceHolder.value

    private val calendarAppPreferenceHolder = lazy { findPreference<Preference>("pref_calendar_app")!! }
    fun getCalendarAppPreference() = calendarAppPreferenceHolder.value

    /**
     * Loaded at most once per fragment instance: the first calendar app click pays the cost on the
     * worker thread, and later clicks reuse the same list.
     */
    private val activityInfosHolder = lazy { AppChooserAdapter.loadApps(App.context) }

    /**
     * Holds the picker's choices; replaced from SmartspaceCalendar when the page is built and
     * again each time the calendar permission is granted from the events switch.
     */
    var selectedCalendars: HashSet<String> = HashSet()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.widget_smartspace_preferences)

        // Temperature unit
        getTempUnitPreference().setValue(App.preferences.temperatureUnitPref)

        // Date and Time
        val showTimePreference = findPreference<Preference>("pref_smartspace_show_time")!! as SwitchPreference
        val showDatePreference = findPreference<Preference>("pref_smartspace_show_date")!! as SwitchPreference
        // Mode 0 pairs with the time switch and mode 1 with the date switch; the listener picks
        // the key to clear from the mode, so swapping modes would store false under the wrong key.
        showTimePreference.onPreferenceClickListener = SwitchExclusiveClickListener(0, showTimePreference, showDatePreference)
        showDatePreference.onPreferenceClickListener = SwitchExclusiveClickListener(1, showDatePreference, showTimePreference)

        // Weather
        val showWeatherPreference = findPreference<Preference>("pref_smartspace_show_weather")!! as SwitchPreference
        val weatherLocationPreference = findPreference<Preference>("pref_smartspace_weather_location")!!
        // Returning true accepts the change, so the switch keeps its new value, while the unit and
        // location rows follow it.
        showWeatherPreference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val showWeather = newValue as Boolean
            getTempUnitPreference().setVisible(showWeather)
            weatherLocationPreference.setVisible(showWeather)
            true
        }
        // Initial visibility mirrors the stored switch state, since the change listener only runs
        // on later user changes.
        getTempUnitPreference().setVisible(showWeatherPreference.isChecked)
        weatherLocationPreference.setVisible(showWeatherPreference.isChecked)

        weatherLocationPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
            val dialogView = layoutInflater.inflate(R.layout.weather_location_dialog, null, false)
            val binding = WeatherLocationDialogBinding.bind(dialogView)

            // Checking a radio from code, as the setup below and the permission callbacks do, also
            // fires this listener; isPressed keeps the permission request to real taps.
            binding.radioAuto.setOnCheckedChangeListener { button, value ->
                if (value && button.isPressed) {
                    Dexter.withContext(requireContext())
                            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .withListener(object : PermissionListener {
                                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                                    // Granted: auto stays selected and the manual city field is
                                    // locked.
                                    binding.radioAuto.isChecked = true
                                    binding.radioManual.isChecked = false
                                    binding.manualCityName.isEnabled = false
                                }

                                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                                    // Denied: the dialog falls back to manual entry with the city
                                    // field enabled.
                                    binding.radioAuto.isChecked = false
                                    binding.radioManual.isChecked = true
                                    binding.manualCityName.isEnabled = true
                                    // With a permanent denial the system will not ask again, so
                                    // the only way forward is the app details settings screen
                                    // opened from this dialog.
                                    if (response.isPermanentlyDenied) {
                                        AlertDialog.Builder(requireContext()).apply {
                                            setTitle(R.string.permission_location_required)
                                            setMessage(R.string.permission_location_weather_rationale)
                                            setPositiveButton(android.R.string.ok) { _, _ ->
                                                startActivity(Intent().apply {
                                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                    data = Uri.fromParts("package", requireContext().packageName, null)
                                                })
                                            }
                                            show()
                                        }
                                    }
                                }

                                // The request is held until the user answers: OK resumes the
                                // system prompt, Cancel abandons it.
                                override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
                                    AlertDialog.Builder(requireContext()).apply {
                                        setTitle(R.string.permission_location_required)
                                        setMessage(R.string.permission_location_weather_rationale)
                                        setPositiveButton(android.R.string.ok) { _, _ -> token.continuePermissionRequest() }
                                        setNegativeButton(android.R.string.cancel) { _, _ -> token.cancelPermissionRequest() }
                                        show()
                                    }
                                }
                            }).check()
                } else {
                    // Covers unchecking and checks made from code, keeping the two radios
                    // opposite; for example value false leaves manual checked and the city field
                    // enabled.
                    binding.radioAuto.isChecked = value
                    binding.radioManual.isChecked = !value
                    binding.manualCityName.isEnabled = !value
                }
            }

            // A tap on manual sets auto from code, which lands in auto's else branch above and
            // repeats the same syncing, so both listeners agree on the final state.
            binding.radioManual.setOnCheckedChangeListener { button, value ->
                if (button.isPressed) binding.radioAuto.isChecked = !value
                binding.manualCityName.isEnabled = value
            }

            // Auto is shown only when it was saved and fine location is still granted; a later
            // revoke in system settings drops the dialog back to manual.
            binding.radioAuto.isChecked = App.preferences.prefs.getBoolean("pref_weather_location_auto", false)
                    && ContextCompat.checkSelfPermission(App.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

            binding.radioManual.isChecked = !(App.preferences.prefs.getBoolean("pref_weather_location_auto", false)
                    && ContextCompat.checkSelfPermission(App.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            // Both assignments above fire the listeners, which sets the city field's enabled state
            // before the dialog appears.
            binding.manualCityName.setText(App.preferences.weatherLocation)

            AlertDialog.Builder(requireContext()).apply {
                setView(dialogView)
                setTitle(R.string.weather_provider_owm_title)
                // Nothing is written until OK; both keys are stored each time, so a typed city is
                // kept even when auto is chosen.
                setPositiveButton(android.R.string.ok) { _, _ ->
                    App.preferences.prefs.edit(commit = true) { putBoolean("pref_weather_location_auto", binding.radioAuto.isChecked) }
                    App.preferences.prefs.edit(commit = true) { putString("pref_weather_owm_location", binding.manualCityName.text.toString()) }
                    preference.setSummary(
                            if (binding.radioAuto.isChecked) getString(R.string.smartspace_weather_location_auto) else binding.manualCityName.text.toString()
                    )
                }
                // Cancel leaves the stored location and the summary unchanged.
                setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                show()
            }
            // Returning false leaves the click unconsumed; the dialog is already shown.
            false
        }
        // Same rule as the dialog's initial radio state, so the summary reads auto only while the
        // saved flag and the permission both hold.
        weatherLocationPreference.setSummary(
                if (App.preferences.prefs.getBoolean("pref_weather_location_auto", false)
                        && ContextCompat.checkSelfPermission(App.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    getString(R.string.smartspace_weather_location_auto)
                } else App.preferences.weatherLocation
        )

        val eventsPreferences = findPreference<Preference>("pref_calendar_events")!!
        val calendarUtils = SmartspaceCalendar(requireContext())
        // The listener below reads this field, not a fresh list, so the picker shows the calendars
        // found at build time or at the last permission grant.
        selectedCalendars = calendarUtils.listOfCalendars
        eventsPreferences.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The keys array fixes one order for the dialog, and checkedItems is built by index
            // against it, so item positions and flags line up.
            val keys = selectedCalendars.toTypedArray()
            // Work on a copy so the stored set changes and gets written out
            val values = LinkedHashSet(App.preferences.prefs.getStringSet("pref_calendar_events_values", linkedSetOf())!!)
            val checkedItems = BooleanArray(keys.size) { values.contains(keys[it]) }
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.smartspace_events_picker_label))
                // Each toggle is committed at once, so closing the dialog any way keeps the
                // changes; stored values that are not in keys are never removed here.
                setMultiChoiceItems(keys, checkedItems, DialogInterface.OnMultiChoiceClickListener { _, which, isChecked ->
                    if (isChecked) values.add(keys[which]) else values.remove(keys[which])
                    App.preferences.prefs.edit(commit = true) { putStringSet("pref_calendar_events_values", values) }
                })
                // OK only closes the dialog, since every toggle was already saved.
                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                show()
            }
            false
        }

        val showEventsPreference = (findPreference<Preference>("pref_smartspace_show_events")!! as SwitchPreference).also {
            // With smartspace in the dock the events switch is turned off and its summary changed;
            // the permission check below keeps it off.
            if (App.preferences.isSmartspaceInDock) {
                with(it) {
                    setEnabled(false)
                    isChecked = false
                    setSummary(R.string.smartspace_events_disabled_on_dock)
                }
            }
        }

        // A saved checked state stays on only while the dock is enabled and the calendar permission
        // is held; a saved off state, or the off state set above for the dock, is kept.
        showEventsPreference.isChecked = showEventsPreference.isChecked && App.preferences.isDockEnabled &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED

        // The requested value is always rejected by returning false below; the switch changes only
        // from onPermissionGranted, after Dexter reports the permission, so a denial leaves it as
        // it was.
        showEventsPreference.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                Dexter.withContext(requireContext())
                        .withPermission(Manifest.permission.READ_CALENDAR)
                        .withListener(object : PermissionListener {
                            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                                // True here means events are on, which turns the
                                // time and date switches off and may turn the calendar picker on.
                                val showEvents = newValue as Boolean
                                // Hiding the rows does not change the stored time and date values.
                                showTimePreference.setVisible(!showEvents)
                                showDatePreference.setVisible(!showEvents)
                                selectedCalendars = calendarUtils.listOfCalendars
                                // The calendar list is reread now that access is held; with no
                                // calendars found the picker stays hidden even when events are on.
                                eventsPreferences.setVisible(showEvents && selectedCalendars.isNotEmpty())
                                showEventsPreference.isChecked = showEvents
                            }

                            // A plain denial changes nothing; only a permanent denial offers the
                            // way to the app details settings.
                            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                                if (response.isPermanentlyDenied) {
                                    AlertDialog.Builder(requireContext()).apply {
                                        setTitle(R.string.permission_calendar_required)
                                        setMessage(R.string.permission_calendar_smartspace_rationale)
                                        setPositiveButton(android.R.string.ok) { _, _ ->
                                            startActivity(Intent().apply {
                                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                data = Uri.fromParts("package", requireContext().packageName, null)
                                            })
                                        }
                                        show()
                                    }
                                }
                            }

                            override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
                                AlertDialog.Builder(requireContext()).apply {
                                    setTitle(R.string.permission_calendar_required)
                                    setMessage(R.string.permission_calendar_smartspace_rationale)
                                    setPositiveButton(android.R.string.ok) { _, _ -> token.continuePermissionRequest() }
                                    setNegativeButton(android.R.string.cancel) { _, _ -> token.cancelPermissionRequest() }
                                    show()
                                }
                            }
                        }).check()
                return false
            }
        }
        // Initial visibility uses the state computed above, so with events off both time and date
        // rows show and the picker is hidden.
        showTimePreference.setVisible(!showEventsPreference.isChecked)
        showDatePreference.setVisible(!showEventsPreference.isChecked)
        eventsPreferences.setVisible(showEventsPreference.isChecked && selectedCalendars.isNotEmpty())

        getCalendarAppPreference().onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The dialog cannot be dismissed by the user, so it stays until the main looper task
            // below closes it.
            val progressDialog = ProgressDialog(requireContext()).apply {
                setMessage(getString(R.string.backgrounded_dialog_loading))
                isIndeterminate = true
                setCancelable(false)
                show()
            }
            // A new executor wraps the worker looper on each click; the app list itself comes from
            // the lazy holder, so only the first click loads it.
            LooperExecutor(LooperProvider.getLooper()).execute(Runnable {
                // The apps load on the worker thread; the chooser shows on the main thread, and only
                // while the page is still attached, as the user may have left it meanwhile.
                val apps = activityInfosHolder.value
                LooperExecutor(Looper.getMainLooper()).execute {
                    progressDialog.dismiss()
                    // The progress dialog is closed before this check, so it never outlives a
                    // detached page even when the chooser is skipped.
                    val context = context ?: return@execute
                    AlertDialog.Builder(context).apply {
                        val resolverAdapter = AppChooserAdapter(context, apps, "pref_calendar_app", true)
                        // The same adapter is passed to the chooser and to its click listener,
                        // together with this fragment and the calendar app preference.
                        setAdapter(resolverAdapter, AppPickerClickListener(resolverAdapter, this@Smartspace, context, getCalendarAppPreference()))
                        show()
                    }
                }
            })
            // Returning true marks the click as handled.
            true
        }
        // Falls back to the default summary string until a name is stored under
        // pref_calendar_app_name; the default is never null, so the assertion holds.
        getCalendarAppPreference().setSummary(
                App.preferences.prefs.getString("pref_calendar_app_name", App.preferences.context.getString(R.string.calendar_to_launch_summary))!!
        )
    }

    // Turning one switch on turns the other one off and stores that
    class SwitchExclusiveClickListener(private val mode: Int,
                                       private val first: SwitchPreference,
                                       private val second: SwitchPreference) : Preference.OnPreferenceClickListener {
        /**
         * Only turning on matters: when first is checked, second is cleared and its key stored
         * false, for example mode 0 with time on clears date and writes pref_smartspace_show_date
         * false. Returning false leaves the click unconsumed.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            val key = if (mode == 0) "pref_smartspace_show_date" else "pref_smartspace_show_time"
            if (first.isChecked) {
                second.isChecked = false
                App.preferences.prefs.edit(commit = true) { putBoolean(key, false) }
            }
            return false
        }
    }
}
