/*
 * Passes each animation frame's value to the bottom sheet behaviour's shape drawable as its
 * interpolation, and skips frames while that drawable is null. The animated value must be a Float,
 * or the cast fails.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;


public class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public SheetAnimatorUpdateListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (behavior.materialShapeDrawable != null) {
            behavior.materialShapeDrawable.setInterpolation(value);
        }
    }
}
