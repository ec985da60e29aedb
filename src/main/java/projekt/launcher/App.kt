package projekt.launcher

import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import com.android.launcher3.LauncherInitializer
import com.android.launcher3.LauncherPreferences
import com.android.launcher3.LicenseConstants

/** The application: holds the launcher's preferences and runs the launcher's set-up when the process starts. */
class App : Application() {

    /** This build's version code, from the package manager. */
    @Suppress("DEPRECATION")
    val versionCode: Int
        get() = packageManager.getPackageInfo(packageName, 0).versionCode

    /** The licence status that BillingHelper applied last; Pro only when it is LicenseConstants.VALID. */
    @JvmField
    var licenseStatus = 0

    /** The level the Pro key app reported last; Pro only when it is LicenseConstants.KEY_LEVEL. */
    @JvmField
    var keyLevel = 0

    /** Set when the licence can't be checked on this device; the key service is then left alone. */
    @JvmField
    var keyServiceDisabled = false

    /** Whether the Pro settings are on; only refreshState sets it, from the status and the key level. */
    @JvmField
    var isPro = false

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so code run from the lines below can already use instance and
        // context; reading a lateinit before it is set throws.
        instance = this
        preferences = LauncherPreferences(this)
        LauncherInitializer.initialize(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
            /**
             * Only onCreate assigns it; reading instance or context before the application is
             * created throws.
             */
            private set

        @JvmStatic
        val context: Context
            get() = instance

        @JvmStatic
        lateinit var preferences: LauncherPreferences
            private set

        /** Works out the Pro state again from the licence status and the key app's level. */
        @JvmStatic
        fun refreshState() {
            val app = instance
            // Either source alone gives Pro. Both are compared as decimal strings, so a keyLevel
            // of 3 is tested as "3".
            app.isPro = app.licenseStatus.toString() == LicenseConstants.VALID ||
                app.keyLevel.toString() == LicenseConstants.KEY_LEVEL
        }

        /** Flattened component names of locked apps that were unlocked (false) for now. */
        @JvmField
        val lockedComponents: MutableMap<String, Boolean> = HashMap()

        /** The running timers that lock unlocked apps again. */
        @JvmField
        val timers: MutableSet<CountDownTimer> = HashSet()
    }
}
