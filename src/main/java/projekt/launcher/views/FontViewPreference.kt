/*
 * A preference row that previews three fonts in its bound layout. onBindViewHolder keeps the
 * holder and loads the primary, condensed secondary and smartspace typefaces into their TextViews.
 * While the preference is attached, a SharedPreferences listener calls updateView again whenever
 * one of the font or text-style keys changes.
 */
package projekt.launcher.views

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.launcher3.FontManager
import com.android.launcher3.LauncherScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.App
import projekt.launcher.R

class FontViewPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Null until the first bind, so updateView does nothing before that.
     */
    var holder: PreferenceViewHolder? = null

    override fun onAttached() {
        super.onAttached()
        // The listener is registered once per attach and unregistered on detach.
        App.preferences.registerOnChangeListener(preferenceListener)
    }

    override fun onDetached() {
        super.onDetached()
        App.preferences.prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Kept as a property so the same instance is both registered and unregistered. A null key, or
     * any other key, is ignored.
     */
    val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key in setOf(
                "primary_font_id",
                "secondary_font_id",
                "smartspace_font_id",
                "pref_text_style",
                "pref_use_condensed_text"
        )) {
            updateView()
        }
    }

    /**
     * Runs on the main dispatcher because the callbacks touch views. The holder is read when the
     * coroutine runs, so the latest bound holder is used.
     */
    fun updateView() = LauncherScope.launch(Dispatchers.Main) {
        holder?.let { holder ->
            FontManager.loadPrimaryTypeface {
                (holder.findViewById(R.id.text_primary) as TextView).typeface = it
            }
            FontManager.loadSecondaryTypefaceCondensed {
                (holder.findViewById(R.id.text_secondary) as TextView).typeface = it
            }
            FontManager.loadSmartspaceTypeface {
                (holder.findViewById(R.id.text_smartspace) as TextView).typeface = it
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Stored before updateView, which reads this field.
        this.holder = holder
        updateView()
    }
}
