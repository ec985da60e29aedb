package projekt.launcher.stubs;

import com.android.launcher3.FeedController;
import com.android.launcher3.Launcher;

/**
 * Stand-in for the feed app, a host that can't be had here: it connects to the launcher's feed page
 * as that app does once the launcher has bound it, and keeps the page it was scrolled to. The start
 * and the tests connect it.
 */
public final class FeedApp implements FeedController.FeedCallbacks {
    /** The feed's page: 0 while the home screen shows, 1 while the feed shows whole. */
    public int page;

    /** Connects a feed to the launcher's feed host. */
    public static FeedApp connect(Launcher launcher) {
        FeedApp feed = new FeedApp();
        launcher.feedController.feedHost.callbacks = feed;
        return feed;
    }

    @Override
    public void scrollToPage(int page) {
        this.page = page;
    }
}
