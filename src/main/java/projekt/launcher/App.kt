package projekt.launcher

import android.app.Application
import com.android.launcher3.LauncherPreferences

/** The application: holds the launcher's preferences and runs the launcher's set-up when the process starts. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        preferences = LauncherPreferences(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        @JvmStatic
        lateinit var preferences: LauncherPreferences
            private set
    }
}
