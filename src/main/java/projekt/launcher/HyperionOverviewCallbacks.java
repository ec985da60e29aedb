/*
 * Closes the overview panel through the launcher client's proxy whenever all windows are closed,
 * after the base class handles its own work. A visible, started launcher sends one code to the
 * proxy; any other state sends 0.
 */
package projekt.launcher;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.android.launcher3.LauncherClient;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.OverviewProxy;
import com.android.quickstep.OverviewCallbacks;

public class HyperionOverviewCallbacks extends OverviewCallbacks {

    @Keep
    public HyperionOverviewCallbacks(Context context) { /* no-op */ }

    @Override
    public void closeAllWindows() {
        super.closeAllWindows();

        ProjektLauncher launcher = (ProjektLauncher) LauncherAppState.getInstanceNoCreate().launcher;
        // Without a launcher instance nothing beyond the base behaviour happens.
        if (launcher == null) return;
        LauncherClient client = launcher.getLauncherClient();

        // A started launcher that is not forced invisible sends 601; every other state sends 0.
        if (launcher.isStarted() && !launcher.isForceInvisible()) {
            final OverviewProxy proxy = client.overviewProxy;
            if (proxy != null) {
                try {
                    proxy.closeOverview(601);
                } catch (RemoteException ignored) { /* no-op */ }
            }
        } else {
            final OverviewProxy proxy = client.overviewProxy;
            if (proxy != null) {
                try {
                    proxy.closeOverview(0);
                } catch (RemoteException ignored) { /* no-op */ }
            }
        }
    }
}
