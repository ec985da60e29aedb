/*
 * Shows a launcher smartspace strip in one of two layouts: a single line with clock and weather,
 * or two lines with the first calendar event and weather. updateSmartspace, also run through the
 * Runnable interface, picks the layout from calendar permission, preferences and whether any event
 * exists. When the layout changes it swaps the content group and rebinds every view field; it then
 * attaches listeners, fills in text and starts a weather fetch. fetchWeather gets coordinates from
 * the last known location or a one-shot fresh fix, or else uses a stored location string, and
 * passes results to weatherListener. A time-tick receiver is registered once and stays until
 * unregisterTimeReceiver. A long press opens a popup anchored on a dummy bubble view.
 */
package projekt.launcher.views.smartspace

import android.Manifest.permission
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.launcher3.ApiTaskCall
import com.android.launcher3.Launcher
import com.android.launcher3.BubbleTextView
import com.android.launcher3.CoordinateWeatherProvider
import com.android.launcher3.CurrentLocationCall
import com.google.android.gms.common.Feature
import com.android.launcher3.FusedLocationClient
import com.android.launcher3.ItemInfo
import com.android.launcher3.LastLocationCall
import com.android.launcher3.Coordinates
import com.android.launcher3.LocationApis
import com.android.launcher3.LocationFeatures
import com.android.launcher3.LocationRequestInternal
import androidx.core.content.ContextCompat
import com.android.launcher3.PopupShortcut
import com.google.android.gms.tasks.Task
import com.android.launcher3.SmartspaceActionClickListener
import com.android.launcher3.SmartspaceCalendar
import com.android.launcher3.SmartspaceClickListener
import com.android.launcher3.SmartspacePopupShortcut
import com.android.launcher3.SmartspacePreferenceListener
import com.android.launcher3.SmartspaceTextTask
import com.android.launcher3.SmartspaceTimeReceiver
import com.android.launcher3.SmartspaceWeatherListener
import com.google.android.gms.tasks.OnCompleteListener
import com.android.launcher3.TaskExecutor
import com.android.launcher3.VersionFlags
import com.android.launcher3.ViewVisibility
import com.android.launcher3.WeatherProvider
import com.android.launcher3.popup.PopupContainerWithArrow
import com.google.android.gms.location.LocationRequest
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.utils.weather.OwmWeatherProvider
import java.util.ArrayList

/**
 * The view is its own animator-update, click, long-click and Runnable target, so one instance can
 * be posted to run updateSmartspace and set as the long-press handler of each child view it binds.
 */
class SmartspaceView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0),
    ValueAnimator.AnimatorUpdateListener, View.OnClickListener, View.OnLongClickListener, Runnable {
    /**
     * Applied only in two-line mode; single-line mode clears the background with resource 0.
     */
    val backgroundRes: Int = R.drawable.bg_smartspace
    /**
     * Shared click handler set on the title, subtitle, subtitle icon and clock views during
     * updateSmartspace.
     */
    val clickListener: View.OnClickListener = SmartspaceClickListener(context)
    val actionClickListener: View.OnClickListener = SmartspaceActionClickListener(context)

    /**
     * Source of the event list and title; getEvents() is cast to ArrayList wherever it is read.
     */
    val calendarData: SmartspaceCalendar = SmartspaceCalendar(context)

    /**
     * Fixed at construction from pref_smartspace or the dock placement, so later preference
     * changes do not alter an existing instance; when false, bindViews and updateSmartspace return
     * at once.
     */
    val smartspaceEnabled: Boolean

    /**
     * Current layout mode; it starts false, so the first update reinflates only if the two-line
     * conditions hold.
     */
    var twoLines = false

    var weatherProvider: WeatherProvider
    var locationClient: FusedLocationClient

    /**
     * All view references below are null until bindViews runs with smartspace enabled, and each
     * reinflation points them at the new content group, so every use of them is null-safe.
     */
    var subtitleIcon: ImageView? = null
    var titleText: TextView? = null
    var subtitleText: TextView? = null
    var titleSeparator: View? = null
    var subtitleSeparator: View? = null
    var titleWeatherIcon: ImageView? = null
    var subtitleWeatherIcon: ImageView? = null
    var titleWeatherContent: ViewGroup? = null
    var subtitleWeatherContent: ViewGroup? = null
    var titleWeatherText: TextView? = null
    var subtitleWeatherText: TextView? = null
    var clockView: IcuDateTextView? = null

    var contentGroup: ViewGroup? = null
    /**
     * Hidden anchor that the long-press popup is populated against.
     */
    var dummyBubbleView: BubbleTextView? = null

    /**
     * Non-null exactly while registered, which keeps updateSmartspace from registering a second
     * receiver and unregisterTimeReceiver from unregistering twice.
     */
    var timeReceiver: BroadcastReceiver? = null

    /**
     * Both listeners receive this view during construction, before the init block has assigned the
     * weather provider and location client.
     */
    val weatherListener: WeatherProvider.WeatherCallback = SmartspaceWeatherListener(this)
    val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener = SmartspacePreferenceListener(this)

    /**
     * Binds the inflated children first, then gives the dummy bubble an anonymous ItemInfo tag
     * overriding only the target component, and only then starts listening for preference changes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        bindViews()

        dummyBubbleView = findViewById(R.id.dummyBubbleTextView)
        dummyBubbleView?.tag = object : ItemInfo() {
            override fun getTargetComponent() = ComponentName(context, "")
        }
        dummyBubbleView?.contentDescription = ""

        App.preferences.registerOnChangeListener(
            preferenceListener
        )
    }

    /**
     * Runs during construction, before onFinishInflate, so the enabled flag, provider and client
     * are set before any view is bound.
     */
    init {
        smartspaceEnabled = App.preferences.prefs
            .getBoolean("pref_smartspace", false) || App.preferences.isSmartspaceInDock()
        weatherProvider = OwmWeatherProvider(context)
        val locationApi = LocationApis.API
        locationClient = FusedLocationClient(context)
    }

    /**
     * Looks up every child by id in the current content group; it must run again after each
     * reinflation or the fields would still point at the removed views.
     */
    fun bindViews() {
        if (!smartspaceEnabled) return

        titleText = findViewById(R.id.title_text)
        subtitleText = findViewById(R.id.subtitle_text)
        subtitleIcon = findViewById(R.id.subtitle_icon)
        titleWeatherIcon = findViewById(R.id.title_weather_icon)
        subtitleWeatherIcon = findViewById(R.id.subtitle_weather_icon)
        contentGroup = findViewById(R.id.smartspace_content)
        titleWeatherContent = findViewById(R.id.title_weather_content)
        subtitleWeatherContent = findViewById(R.id.subtitle_weather_content)
        titleWeatherText = findViewById(R.id.title_weather_text)
        subtitleWeatherText = findViewById(R.id.subtitle_weather_text)
        titleSeparator = findViewById(R.id.title_sep)
        subtitleSeparator = findViewById(R.id.subtitle_sep)

        // Fills both weather texts with a placeholder in the chosen unit: unit ordinal 1 selects
        // the Celsius string and formats it with "--". Any ordinal other than 0, 1 or 2 throws.
        context.getString(
            when (App.preferences.getTemperatureUnit().ordinal) {
                0 -> R.string.weather_degrees_kelvin
                1 -> R.string.weather_degrees_celsius
                2 -> R.string.weather_degrees_fahrenheit
                else -> throw NoWhenBranchMatchedException()
            }
        ).format("--").let {
            titleWeatherText?.text = it
            subtitleWeatherText?.text = it
        }

        // Marks the previous clock not visible before the field is replaced, then reports the new
        // clock; both calls take effect only below Android S.
        setClockVisibility(false)
        clockView = findViewById(R.id.clock)
        setClockVisibility(true)

        val views = arrayOf(
            titleText,
            subtitleText,
            titleWeatherText,
            subtitleWeatherText,
            clockView,
            titleSeparator,
            subtitleSeparator
        )

        // Allow the user to override smartspace text color
        App.preferences.getSmartspaceColor().takeIf { it != -1 }?.let { color ->
            views.forEach {
                when (it) {
                    is TextView -> it.setTextColor(color)
                    else -> it?.setBackgroundColor(color)
                }
            }
        }

        TaskExecutor.execute(
            SmartspaceTextTask(arrayOf(titleText, subtitleText, titleWeatherText, subtitleWeatherText, clockView))
        )
    }

    /**
     * Replaces the content group at its old child index so the new layout keeps the same position;
     * indexOfChild gives -1 when the group is absent, and addView then appends at the end.
     */
    fun reinflateContent() {
        val index = indexOfChild(contentGroup)
        removeView(contentGroup)

        // twoLines has already been updated by the caller, so this picks the layout for the new
        // mode.
        val id = if (twoLines) R.layout.smartspace_twolines else R.layout.smartspace_singleline
        addView(LayoutInflater.from(context).inflate(id, this, false), index)

        bindViews()
    }

    /**
     * Redraws on every animation frame.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        invalidate()
    }

    override fun onClick(v: View) {}

    /**
     * With a popup already open it only clears the dummy view's focus and returns false, so no
     * second popup is stacked and the event is not consumed. Otherwise it inflates a popup holding
     * one smartspace shortcut and no other items, and consumes the press.
     */
    override fun onLongClick(view: View): Boolean {
        val launcher = Launcher.getLauncher(context)
        if (PopupContainerWithArrow.getOpen(launcher) != null) {
            dummyBubbleView?.clearFocus()
            return false
        }

        val popup = launcher.layoutInflater.inflate(
            R.layout.popup_container,
            launcher.dragLayer,
            false
        ) as PopupContainerWithArrow

        val items = ArrayList<PopupShortcut>(1)
        items.add(SmartspacePopupShortcut())

        popup.populateAndShow(dummyBubbleView, ArrayList(), ArrayList(), items, false)
        return true
    }

    override fun run() {
        updateSmartspace()
    }

    /**
     * Whatever is requested, the view's own padding always stays zero.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(0, 0, 0, 0)
    }

    /**
     * Unregisters only a receiver this view registered, clears the field so a later update
     * registers again, and reports the clock as hidden.
     */
    fun unregisterTimeReceiver() {
        if (timeReceiver != null) {
            context.unregisterReceiver(timeReceiver)
            timeReceiver = null
        }

        setClockVisibility(false)
    }

    /**
     * The location path needs both the auto-location preference and a granted fine-location
     * permission; if either is missing, it uses the stored location name instead.
     */
    @SuppressLint("MissingPermission")
    fun fetchWeather() {
        val auto = App.preferences.prefs.getBoolean("pref_weather_location_auto", false)

        if (auto && ContextCompat.checkSelfPermission(
                App.context,
                permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Asks the fused client for the last known location; the result arrives in the
            // completion listener.
            val lastLocationCall = ApiTaskCall.Builder<Location>(null)
            lastLocationCall.runner = LastLocationCall(locationClient)
            val lastTask = locationClient.doRead(lastLocationCall.build())
            lastTask.addOnCompleteListener(object : OnCompleteListener<Location?> {
                override fun onComplete(lastLocationTask: Task<Location?>) {
                    val loc = if (lastLocationTask.isSuccessful())
                        lastLocationTask.getResult()
                    else
                        null

                    // A cached fix goes straight to the coordinate provider, and the return skips
                    // the fresh-location request.
                    if (loc != null) {
                        (weatherProvider as CoordinateWeatherProvider).getWeather(
                            Coordinates(loc.latitude, loc.longitude),
                            weatherListener
                        )
                        return
                    }

                    // No last known location: request a single fresh fix with priority 102,
                    // zero intervals and an expiry 30 seconds from now
                    val currentClient = locationClient
                    val request = LocationRequest()
                    request.priority = 102
                    LocationRequest.checkInterval(0L)
                    request.interval = 0L
                    if (!request.explicitFastestInterval) {
                        request.fastestInterval = (0L / 6.0).toLong()
                    }
                    LocationRequest.checkInterval(0L)
                    request.explicitFastestInterval = true
                    request.fastestInterval = 0L
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    // Guards the addition against overflow: with elapsedRealtime 5000 the expiry
                    // is 35000, but within 30000 of Long.MAX_VALUE it is clamped to
                    // Long.MAX_VALUE.
                    if (30000L > Long.MAX_VALUE - elapsedRealtime) {
                        request.expirationTime = Long.MAX_VALUE
                    } else {
                        request.expirationTime = elapsedRealtime + 30000L
                    }
                    // Keeps the expiry non-negative.
                    if (request.expirationTime < 0L) {
                        request.expirationTime = 0L
                    }

                    val internalRequest = LocationRequestInternal(
                        request, LocationRequestInternal.DEFAULT_CLIENTS, null,
                        false, false, false, null, false, false, null, Long.MAX_VALUE
                    )
                    // A current-location call with maxAge 10000 ms goes ahead only when the max
                    // wait time does not exceed the interval, which was set to 0 above.
                    internalRequest.requestFlag = true
                    if (request.getMaxWaitTime() <= internalRequest.request.interval) {
                        internalRequest.maxAge = 10000L
                        val currentLocationCall = ApiTaskCall.Builder<Location>(null)
                        currentLocationCall.runner = CurrentLocationCall(currentClient, internalRequest)
                        // Declares the GET_CURRENT_LOCATION feature for this call.
                        currentLocationCall.features = arrayOf<Feature>(LocationFeatures.GET_CURRENT_LOCATION)
                        val currentTask = currentClient.doRead(currentLocationCall.build())
                        currentTask.addOnCompleteListener(object : OnCompleteListener<Location?> {
                            override fun onComplete(task: Task<Location?>) {
                                // Only a non-null location of a successful fix triggers a weather
                                // fetch, so a failed or empty fix leaves the weather text as it was.
                                val lastLocation = if (currentTask.isSuccessful()) currentTask.getResult() else null
                                if (lastLocation != null) {
                                    (weatherProvider as CoordinateWeatherProvider).getWeather(
                                        Coordinates(
                                            lastLocation.latitude,
                                            lastLocation.longitude
                                        ),
                                        weatherListener
                                    )
                                }
                            }
                        })
                        return
                    }

                    // When the max wait time exceeds the interval, a max age cannot be set, and
                    // the error message carries both values.
                    val internalLocationRequest = internalRequest.request
                    val interval = internalLocationRequest.interval
                    val maxWaitTime = internalLocationRequest.getMaxWaitTime()
                    throw IllegalArgumentException(
                        StringBuilder(120)
                            .append("could not set max age when location batching is requested, interval=")
                            .append(interval)
                            .append("maxWaitTime=").append(maxWaitTime).toString()
                    )
                }
            })

            // Ends the auto-location path so the stored location string is not fetched as well.
            return
        }

        // A null or blank stored location starts no fetch, so the weather text keeps its current
        // value.
        App.preferences.getWeatherLocation()
            ?.takeUnless { it.isBlank() }
            ?.let { weatherProvider.getWeather(it, weatherListener) }
    }

    /**
     * On Android S and later this does nothing; on older versions the clock counts as visible only
     * when asked and only in single-line mode.
     */
    fun setClockVisibility(visible: Boolean) {
        if (!VersionFlags.ATLEAST_S)
            clockView?.onVisibilityAggregated(visible && !twoLines)
    }

    fun updateSmartspace() {
        // Don't update anything if the module isn't enabled
        if (!smartspaceEnabled) return

        // Two lines need calendar permission, the show-events preference, placement outside the
        // dock and at least one event. Any exception while reading events counts as having no
        // events.
        val showTwoLines = ContextCompat.checkSelfPermission(
            context,
            permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED && App.preferences.isSmartspaceShowEvents() &&
                !App.preferences.isSmartspaceInDock() && try {
            (calendarData.getEvents() as ArrayList<*>).size >= 1
        } catch (ignored: Exception) {
            false
        }

        // Reinflates only when the mode actually changes, so repeated updates keep the same views
        // and bindings.
        if (twoLines != showTwoLines) {
            twoLines = showTwoLines
            reinflateContent()
        }

        setOnClickListener(this)
        setOnLongClickListener(this)

        if (twoLines) {
            val smartspaceCalendarData = calendarData

            if (smartspaceEnabled) {
                setBackgroundResource(backgroundRes)

                // A marquee scrolls only while the TextView is selected and single-line, which is
                // why these flags are set together.
                titleText?.let {
                    it.text = smartspaceCalendarData.getTitle()
                    it.ellipsize = TextUtils.TruncateAt.MARQUEE
                    it.isSelected = true
                    it.isSingleLine = true
                    it.setOnLongClickListener(this)
                    it.setOnClickListener(clickListener)
                }

                subtitleText?.let {
                    // Only the first event is shown. A span of 24 hours or more counts as all day:
                    // 00:00 to the next 00:00 is 86400000/3600000 = 24. A 09:00 to 10:30 event
                    // gives 1 through integer division and shows start and end times in the
                    // device's 12- or 24-hour format.
                    it.text = if ((((smartspaceCalendarData.getEvents() as ArrayList<*>)[0] as SmartspaceCalendar.Event).end.time - ((smartspaceCalendarData.getEvents() as ArrayList<*>)[0] as SmartspaceCalendar.Event).start.time) / 3600000 >= 24) {
                        smartspaceCalendarData.context.getString(R.string.smartspace_all_day)
                    } else {
                        val today = (smartspaceCalendarData.getEvents() as ArrayList<*>)[0] as SmartspaceCalendar.Event
                        (if (DateFormat.is24HourFormat(today.context)) today.format24Hour else today.format12Hour).format(
                            today.start.time
                        ) + " - " + (((smartspaceCalendarData.getEvents() as ArrayList<*>)[0] as SmartspaceCalendar.Event).let {
                            (if (DateFormat.is24HourFormat(it.context))
                                it.format24Hour
                            else
                                it.format12Hour).format(it.end.time)
                        })
                    }
                    it.setOnLongClickListener(this)
                    it.setOnClickListener(clickListener)
                }

                subtitleIcon?.let {
                    it.setImageDrawable(it.context.getDrawable(R.drawable.smartspace_calendar))
                    it.setOnLongClickListener(this)
                    it.setOnClickListener(clickListener)
                }

                // When weather is turned off, the weather block and its separator are hidden;
                // otherwise they are shown again and a weather fetch is started.
                if (!App.preferences.prefs
                        .getBoolean("pref_smartspace_show_weather", false)
                ) {
                    subtitleWeatherContent?.let { ViewVisibility.hide(it, true) }
                    subtitleSeparator?.let { ViewVisibility.hide(it, true) }
                } else {
                    subtitleWeatherContent?.let { ViewVisibility.show(it, true) }
                    subtitleSeparator?.let { ViewVisibility.show(it, true) }
                    subtitleWeatherContent?.setOnLongClickListener(this)
                    // Starts a new weather fetch on every update while weather is enabled.
                    fetchWeather()
                }
            }
        } else {
            if (smartspaceEnabled) {
                // Single-line mode shows no background drawable.
                setBackgroundResource(0)

                clockView?.let {
                    it.setOnClickListener(clickListener)
                    it.setOnLongClickListener(this)

                    // Below Android S the clock is reported visible directly, because the clock
                    // only appears in this mode.
                    if (!VersionFlags.ATLEAST_S)
                        it.onVisibilityAggregated(true)
                }

                if (!App.preferences.prefs
                        .getBoolean("pref_smartspace_show_weather", false)
                ) {
                    titleWeatherContent?.let { ViewVisibility.hide(it, true) }
                    titleSeparator?.let { ViewVisibility.hide(it, true) }
                } else {
                    titleWeatherContent?.let { ViewVisibility.show(it, true) }
                    titleSeparator?.let { ViewVisibility.show(it, true) }

                    fetchWeather()
                }
            }
        }

        // Registered once for ACTION_TIME_TICK, which the system sends every minute; the receiver
        // is handed this view.
        if (timeReceiver == null) {
            timeReceiver = SmartspaceTimeReceiver(this)
            context.registerReceiver(
                timeReceiver,
                IntentFilter(Intent.ACTION_TIME_TICK)
            )
        }
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
