package com.android.launcher3;

import android.view.animation.Interpolator;

/**
 * A fling in two phases: the first interpolator up to a split point of the input, the second one
 * from there on.
 */
public final class FlingInterpolator implements Interpolator {
    public final float splitFraction;
    public final Interpolator first;
    public final Interpolator second;

    public FlingInterpolator(float splitFraction, Interpolator first, Interpolator second) {
        this.splitFraction = splitFraction;
        this.first = first;
        this.second = second;
    }

    @Override
    public float getInterpolation(float t) {
        // Both phases get the full input t, not t rescaled to their part; at t equal to
        // splitFraction the second one applies.
        return t < splitFraction ? first.getInterpolation(t) : second.getInterpolation(t);
    }
}
