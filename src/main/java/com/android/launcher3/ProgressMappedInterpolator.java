package com.android.launcher3;

import android.view.animation.Interpolator;

/**
 * Maps a base interpolator's output from 0..1 onto a range between two progress values.
 */
public final class ProgressMappedInterpolator implements Interpolator {
    public final Interpolator base;
    public final float fromProgress;
    public final float toProgress;

    public ProgressMappedInterpolator(Interpolator base, float fromProgress, float toProgress) {
        this.base = base;
        this.fromProgress = fromProgress;
        this.toProgress = toProgress;
    }

    @Override
    public float getInterpolation(float t) {
        // Example: a base output of 0.5 in the range 0.2 to 0.6 gives 0.4. When fromProgress is
        // the larger value, the curve falls.
        return fromProgress + (toProgress - fromProgress) * base.getInterpolation(t);
    }
}
