package com.android.launcher3;

import android.view.RemoteAnimationTarget;
import android.view.SurfaceControl;

/**
 * One app window of a transition: its surface, and whether it is closing.
 */
public final class AnimatorStep {
    public final SurfaceControl leash;
    public final boolean closing;

    public AnimatorStep(RemoteAnimationTarget target) {
        // Any mode other than closing, such as opening, counts as not closing.
        this(target.leash, target.mode == RemoteAnimationTarget.MODE_CLOSING);
    }

    public AnimatorStep(SurfaceControl leash, boolean closing) {
        this.leash = leash;
        this.closing = closing;
    }
}
