package com.android.launcher3;

import android.animation.ValueAnimator;

/**
 * The launcher's side of the navigation bar: the alpha it asks for the bar's back button, which the
 * system's navigation bar reads while it is linked to the launcher.
 */
public final class NavBarProxy {
    public float backButtonAlpha = 1f;
    private ValueAnimator backButtonAnimator;

    public void setBackButtonAlpha(float alpha, boolean animate) {
        backButtonAlpha = alpha;
    }

    /** Moves the back button's alpha to the given one over the given time. */
    public void animateBackButtonAlpha(Launcher launcher, float alpha, long duration) {
        if (backButtonAnimator != null) {
            backButtonAnimator.cancel();
        }
        backButtonAnimator = ValueAnimator.ofFloat(backButtonAlpha, alpha);
        backButtonAnimator.setDuration(duration);
        backButtonAnimator.addUpdateListener(new BackButtonAlphaUpdater(launcher));
        backButtonAnimator.start();
    }
}
