/*
 * Turns a list of steps into one value animator that runs from 1 to 0 and passes each frame's
 * value to a FractionUpdater over those steps.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.os.CancellationSignal;
import android.os.Handler;

public final class AnimatorSetFactory implements AnimatorFactory {

    public final CancellationSignal cancellationSignal;

    public AnimatorSetFactory(CancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }

    @Override
    public ActivityOptions makeActivityOptions(Handler handler, long duration) {
        return AnimatorFactoryDefaults.makeActivityOptions(this, handler, duration);
    }

    @Override
    public final AnimatorSet createAnimator(final AnimatorStep[] steps) {
        // Cancels the shared signal before building, so every createAnimator call cancels whatever
        // that signal guards. The set is returned without being started.
        cancellationSignal.cancel();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new FractionUpdater(steps));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        return animatorSet;
    }
}
