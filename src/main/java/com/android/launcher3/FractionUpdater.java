package com.android.launcher3;

import android.animation.ValueAnimator;
import android.view.SurfaceControl;

/**
 * Fades the closing windows of a transition: each gets the animated value as its alpha.
 */
public final class FractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final AnimatorStep[] steps;

    public FractionUpdater(AnimatorStep[] steps) {
        this.steps = steps;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float alpha = (Float) animator.getAnimatedValue();
        // One transaction per frame, so every closing window takes the new alpha together; opening
        // windows are left untouched.
        SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
        for (AnimatorStep step : steps) {
            if (step.closing) {
                transaction.setAlpha(step.leash, alpha);
            }
        }
        transaction.apply();
    }
}
