package com.android.launcher3;

import android.view.animation.Interpolator;

/**
 * Runs a base interpolator only between two input bounds: below the lower bound it gives 0, above
 * the upper bound 1, and in between the base curve stretched over the bounds.
 */
public final class BoundedInterpolator implements Interpolator {
    public final float lowerBound;
    public final float upperBound;
    public final Interpolator base;

    public BoundedInterpolator(float lowerBound, float upperBound, Interpolator base) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.base = base;
    }

    @Override
    public float getInterpolation(float t) {
        if (t < lowerBound) {
            return 0f;
        }
        if (t > upperBound) {
            return 1f;
        }
        // t is rescaled into 0..1: bounds 0.2 and 0.6 map t = 0.4 to 0.5. lowerBound must be below
        // upperBound.
        return base.getInterpolation((t - lowerBound) / (upperBound - lowerBound));
    }
}
