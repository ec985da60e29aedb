package projekt.launcher;

import com.android.launcher3.Launcher;

/**
 * The app's home activity, on the Launcher3 base.
 */
public class ProjektLauncher extends Launcher {
}
