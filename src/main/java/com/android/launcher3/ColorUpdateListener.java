/*
 * Sends each frame of a ValueAnimator to the color target of a ColorTransition's controller.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

import java.util.Objects;

public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final ColorTransition transition;

   public ColorUpdateListener(ColorTransition transition) {
      this.transition = transition;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      ColorTransition transition = this.transition;

      Objects.requireNonNull(transition);
      // The animator must produce Integer values, or this cast throws. Each frame sets the same
      // value as both color and tint.
      int color = (Integer)valueAnimator.getAnimatedValue();
      transition.controller.colorTarget.updateColor(color);
      transition.controller.colorTarget.updateTint(color);
   }
}
