package projekt.launcher.views.smartspace

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.icu.text.DateFormat
import android.icu.text.DisplayContext
import android.text.format.DateFormat.is24HourFormat
import android.util.AttributeSet
import android.widget.TextView
import projekt.launcher.App
import java.util.Locale

/**
 * The smartspace's time, such as "9:41", or its date, such as "Sunday, December 13", as its
 * settings choose, in the device's language. While it is visible it follows the clock, so it
 * changes each minute and with the time zone.
 */
class IcuDateTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var formatter: DateFormat? = null
    private var receiver: BroadcastReceiver? = null

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // The null check keeps to one registration per visible spell, however often this is
        // called.
        if (isVisible && receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A tick keeps the cached format. A time, zone or locale change drops it, so
                    // the next format is built with the new zone, locale and 24-hour setting.
                    if (intent.action != Intent.ACTION_TIME_TICK) formatter = null
                    updateText()
                }
            }
            context.registerReceiver(receiver, IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_LOCALE_CHANGED)
            })
            // The first tick comes only at the next minute, so the text is set now.
            updateText()
        } else if (!isVisible && receiver != null) {
            context.unregisterReceiver(receiver)
            receiver = null
        }
    }

    /** Android tells a view added to a shown layout nothing of its visibility, so it starts here. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onVisibilityAggregated(isShown)
    }

    override fun onDetachedFromWindow() {
        // Runs before the detach, so a receiver never outlives the window.
        onVisibilityAggregated(false)
        super.onDetachedFromWindow()
    }

    fun updateText() {
        val showTime = App.preferences.prefs.getBoolean("pref_smartspace_show_time", false)
        val skeleton = if (!showTime) "EEEEMMMMd" else if (is24HourFormat(context)) "Hm" else "hm"
        // A cached format is reused as it stands. The skeleton is used only when a new format is
        // built.
        val format = formatter ?: DateFormat.getInstanceForSkeleton(skeleton, Locale.getDefault()).also {
            it.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE)
            formatter = it
        }
        val shown = showTime || App.preferences.prefs.getBoolean("pref_smartspace_show_date", true)
        // With time and date both off, the view stays in place with empty text.
        val text = if (shown) format.format(System.currentTimeMillis()) else ""
        // Equal text is not set again, so a tick with no change leaves the view untouched.
        if (text != getText().toString()) {
            setText(text)
            contentDescription = text
        }
    }
}
