package projekt.launcher.fragments.theming

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import com.android.launcher3.BaseSettingsFragment
import com.android.launcher3.FontManager
import projekt.launcher.R
import java.io.InputStream

/**
 * The fonts page (R.xml.fonts_prefs): the preview, a font file or the default for the primary,
 * secondary and smartspace fonts, and the text style the fonts are drawn in.
 */
class FontsFragment : BaseSettingsFragment() {
    /** Each font's row and the call that takes its file; a null stream brings the default back. */
    private val fonts = mapOf<String, (InputStream?) -> Unit>(
            "font_primary" to FontManager.INSTANCE::replacePrimaryFont,
            "font_secondary" to FontManager.INSTANCE::replaceSecondaryFont,
            "font_smartspace" to FontManager.INSTANCE::replaceSmartspaceFont)

    /** The system's document picker, one per font, handing the chosen file to the font's call. */
    private val pickers = fonts.mapValues { (_, replace) ->
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) requireContext().contentResolver.openInputStream(uri).use(replace)
        }
    }

    /**
     * The pickers are registered while the fragment is constructed, which
     * registerForActivityResult needs: it must happen before the fragment is started.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.fonts_prefs)
        fonts.forEach { (key, replace) ->
            findPreference<Preference>(key)!!.setOnPreferenceClickListener {
                // Any of these types may be picked; a cancelled picker returns no uri and changes
                // nothing.
                pickers.getValue(key).launch(arrayOf("font/*", "application/x-font-ttf", "application/x-font-otf"))
                true
            }
            // The matching reset row, e.g. "font_primary_default".
            findPreference<Preference>(key + "_default")!!.setOnPreferenceClickListener {
                replace(null)
                true
            }
        }
        // The loaders keep the typefaces made in the old style: they are dropped, so the preview
        // makes them again in the new one.
        val dropStyledFonts = Preference.OnPreferenceChangeListener { _, _ ->
            FontManager.primaryTypefaceCache = null
            FontManager.secondaryTypeface = null
            FontManager.secondaryTypefaceCache = null
            true
        }
        // Returning true lets the new value be saved.
        findPreference<Preference>("pref_text_style")!!.onPreferenceChangeListener = dropStyledFonts
        findPreference<Preference>("pref_use_condensed_text")!!.onPreferenceChangeListener = dropStyledFonts
    }
}
