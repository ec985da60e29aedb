package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.os.Handler;
import android.os.RemoteException;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.IRemoteAnimationRunner;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationTarget;

/**
 * The body of AnimatorFactory's default method: the system runs the transition's window animation
 * through the launcher, which plays the factory's animator on the given handler.
 */
public final class AnimatorFactoryDefaults {

    public static ActivityOptions makeActivityOptions(final AnimatorFactory factory, final Handler handler, long duration) {
        // The duration given is what the system is told to expect from the animation.
        return ActivityOptions.makeRemoteAnimation(new RemoteAnimationAdapter(runner(factory, handler), duration, 0));
    }

    /** The runner through which the system plays the factory's animator for a transition. */
    public static IRemoteAnimationRunner runner(final AnimatorFactory factory, final Handler handler) {
        return new IRemoteAnimationRunner.Stub() {
            private AnimatorSet animator;

            @Override
            public void onAnimationStart(int transit, RemoteAnimationTarget[] apps, RemoteAnimationTarget[] wallpapers,
                    RemoteAnimationTarget[] nonApps, final IRemoteAnimationFinishedCallback finishedCallback) {
                // The system calls in on a binder thread; posting moves building and playing the
                // animator to the handler's thread, where a cancel also runs.
                handler.post(() -> {
                    AnimatorStep[] steps = new AnimatorStep[apps.length];
                    for (int i = 0; i < apps.length; i++) {
                        steps[i] = new AnimatorStep(apps[i]);
                    }
                    // Kept so a later cancel can end it.
                    animator = factory.createAnimator(steps);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                // The system waits for this call to finish the transition; ending
                                // early, as a cancel does, also makes it.
                                finishedCallback.onAnimationFinished();
                            } catch (RemoteException e) {
                                // The system's side is gone, and with it the transition.
                            }
                        }
                    });
                    animator.start();
                });
            }

            @Override
            public void onAnimationCancelled() {
                handler.post(() -> {
                    if (animator != null) {
                        // end, not cancel, jumps to the end and fires onAnimationEnd, so the
                        // system is still told the animation finished. A cancel before any start
                        // has nothing to end.
                        animator.end();
                    }
                });
            }
        };
    }
}
