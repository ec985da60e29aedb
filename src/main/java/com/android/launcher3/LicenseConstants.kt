package com.android.launcher3

import projekt.launcher.App

/**
 * The licence's hidden numbers: VALID is the status, and KEY_LEVEL the key app's level, of a valid
 * licence. Their hidden ids are not in this tree, so they stay StringDecoder's stand-in text, which
 * no status or level equals.
 */
class LicenseConstants {
    companion object {
        /** No id of the hidden number survives; 0 stands for the unknown one. */
        private const val UNKNOWN_ID = 0L

        @JvmField
        val VALID: String = StringDecoder.decodeString(UNKNOWN_ID)

        @JvmField
        val KEY_LEVEL: String = VALID

        /** The licence state that App holds, as the numbers the settings pages read: the key level, */
        @JvmStatic
        val licenseKey: String
            get() = App.instance.keyLevel.toString()

        /** the licence status, */
        @JvmStatic
        val licenseCode: String
            get() = App.instance.licenseStatus.toString()

        /** and whether the Pro settings are on (1) or off (0). */
        @JvmStatic
        val indexValue: String
            get() = if (App.instance.isPro) "1" else "0"
    }
}
