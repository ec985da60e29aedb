package projekt.launcher.views.smartspace

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.icu.text.DateFormat
import android.icu.text.DisplayContext
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale

/**
 * The smartspace's date, such as "Sunday, December 13", in the device's language. While it is
 * visible it follows the clock, so the date changes at midnight and with the time zone.
 */
class IcuDateTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var formatter: DateFormat? = null
    private var receiver: BroadcastReceiver? = null

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible && receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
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
            updateText()
        } else if (!isVisible && receiver != null) {
            context.unregisterReceiver(receiver)
            receiver = null
        }
    }

    fun updateText() {
        val format = formatter ?: DateFormat.getInstanceForSkeleton("EEEEMMMMd", Locale.getDefault()).also {
            it.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE)
            formatter = it
        }
        val text = format.format(System.currentTimeMillis())
        if (text != getText().toString()) {
            setText(text)
            contentDescription = text
        }
    }
}
