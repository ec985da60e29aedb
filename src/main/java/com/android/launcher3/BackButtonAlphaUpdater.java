/*
 * Animator listener that forwards each frame's animated value to the launcher's navigation-bar
 * proxy as the back button's alpha.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

public final class BackButtonAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final Launcher launcher;

  public BackButtonAlphaUpdater(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The cast needs a float-valued animator; an animator producing any other type makes this
    // throw ClassCastException.
    launcher.navBarProxy.setBackButtonAlpha((Float) valueAnimator.getAnimatedValue(), false);
  }
}
