package projekt.launcher.stubs;

import com.android.launcher3.OverviewProxy;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.ProjektLauncher;

/**
 * Stand-in for the system's overview (part of the system's UI, a host that can't run here): it
 * connects to the launcher as the system does once its overview service is bound, and keeps what the
 * launcher asks of it: the overlay closes, and the back button's alpha. The start and the tests
 * connect it.
 */
public final class SystemOverview implements OverviewProxy {
    /** The options of each closeOverview call, in order. */
    public final List<Integer> closes = new ArrayList<>();
    public float backButtonAlpha = 1f;

    /** Connects an overview to the launcher's client. */
    public static SystemOverview connect(ProjektLauncher launcher) {
        SystemOverview overview = new SystemOverview();
        launcher.getLauncherClient().overviewProxy = overview;
        return overview;
    }

    @Override
    public void closeOverview(int options) {
        closes.add(options);
    }

    @Override
    public void setBackButtonAlpha(float alpha, boolean animate) {
        backButtonAlpha = alpha;
    }
}
