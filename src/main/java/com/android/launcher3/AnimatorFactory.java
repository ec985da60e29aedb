package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.os.Handler;

/**
 * Makes the animation of app windows for a transition that the system hands to the launcher.
 */
public interface AnimatorFactory {
    /**
     * One step per app window of the transition, in the order the system gave them.
     */
    AnimatorSet createAnimator(AnimatorStep[] steps);

    /** The options that have an activity start animated by this factory. */
    default ActivityOptions makeActivityOptions(Handler handler, long duration) {
        return AnimatorFactoryDefaults.makeActivityOptions(this, handler, duration);
    }
}
