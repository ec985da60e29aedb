package com.android.launcher3;

import android.os.RemoteException;

/**
 * The feed page left of the home screen: the host holds the link to the feed app, and the
 * workspace reaches it through its page listener while the feed is attached.
 */
public final class FeedController {
    public final FeedHost feedHost;
    public final PageListener pageListener = new PageListener();

    public FeedController(FeedHost feedHost) {
        this.feedHost = feedHost;
    }

    /** Attaches the feed to the workspace: its page listener becomes the feed's. */
    public void attach(Workspace workspace) {
        // Replaces whatever listener the workspace held; the workspace reaches the feed only
        // through it.
        workspace.pageListenerHolder.pageListener = pageListener;
    }

    /** The workspace's page listener while the feed is attached. */
    public final class PageListener {
        /**
         * Lets the listener's holder get back to this controller.
         */
        public final FeedController outer = FeedController.this;
    }

    /** The feed's host: the feed app's callbacks once it has connected. */
    public static final class FeedHost {
        /**
         * Null until the feed app connects; check before calling.
         */
        public FeedCallbacks callbacks;
    }

    /** What the feed app does for the launcher. */
    public interface FeedCallbacks {
        /** Scrolls the feed in: page 1 shows it whole. */
        void scrollToPage(int page) throws RemoteException;
    }
}
