/*
 * When an animation ends, clears the owner's runningAnimation field so the owner stops holding a
 * finished animator.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ClearFieldAnimatorListener extends AnimatorListenerAdapter {
    public final AnimationOwner holder;

    public ClearFieldAnimatorListener(AnimationOwner holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel also ends with onAnimationEnd, so a cancelled animation clears the field
        // too.
        holder.runningAnimation = null;
    }
}
