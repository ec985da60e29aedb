/*
 * Keeps two object animators in step with a driving animator. On every update frame, both are
 * seeked to the driver's current play time, so their animated properties follow the driver instead
 * of their own clocks.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public final class SyncedAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final ObjectAnimator firstAnimator;
  public final ObjectAnimator secondAnimator;

  public SyncedAnimatorUpdateListener(ObjectAnimator firstAnimator, ObjectAnimator secondAnimator) {
    this.firstAnimator = firstAnimator;
    this.secondAnimator = secondAnimator;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    ObjectAnimator first = this.firstAnimator;
    ObjectAnimator second = this.secondAnimator;
    int i = Workspace.ANIMATION_FLAG;
    first.setCurrentPlayTime(animation.getCurrentPlayTime());
    second.setCurrentPlayTime(animation.getCurrentPlayTime());
  }
}
