package com.android.launcher3;

import android.animation.ValueAnimator;
import android.os.RemoteException;

/**
 * The launcher's side of the navigation bar: the alpha it asks for the bar's back button, which it
 * sends to the system's overview while that is connected.
 */
public final class NavBarProxy {
    private final LauncherClient client;
    public float backButtonAlpha = 1f;
    private ValueAnimator backButtonAnimator;

    public NavBarProxy(LauncherClient client) {
        this.client = client;
    }

    public void setBackButtonAlpha(float alpha, boolean animate) {
        // Stored first, so a later animation starts from this value even while the overview is not
        // connected.
        backButtonAlpha = alpha;
        if (client.overviewProxy != null) {
            try {
                client.overviewProxy.setBackButtonAlpha(alpha, animate);
            } catch (RemoteException e) {
                // The system's overview is gone, and with it its back button.
            }
        }
    }

    /** Moves the back button's alpha to the given one over the given time. */
    public void animateBackButtonAlpha(Launcher launcher, float alpha, long duration) {
        // Cancelling first keeps two animators from changing the alpha at once.
        if (backButtonAnimator != null) {
            backButtonAnimator.cancel();
        }
        // Starts from the last alpha recorded, not from a fixed value.
        backButtonAnimator = ValueAnimator.ofFloat(backButtonAlpha, alpha);
        backButtonAnimator.setDuration(duration);
        backButtonAnimator.addUpdateListener(new BackButtonAlphaUpdater(launcher));
        backButtonAnimator.start();
    }
}
