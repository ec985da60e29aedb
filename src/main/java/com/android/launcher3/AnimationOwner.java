package com.android.launcher3;

import android.animation.Animator;

/**
 * Owns at most one running animation.
 */
public class AnimationOwner {
    /**
     * Holds a single animation, so starting another replaces this reference.
     */
    public Animator runningAnimation;
}
