package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Rect;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationDefinition;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import projekt.launcher.R;

/**
 * Animates app windows opening from and closing into the launcher: an app's window closes into
 * the view it opened from, and by default the home screen comes back as the app closes. Made
 * from the class that the string app_transition_manager_class names.
 */
public class LauncherAppTransitionManagerImpl {
    /**
     * 250 ms, shared by every animation this class makes.
     */
    private static final long DURATION = 250;

    public final Launcher launcher;
    /** The view the last app opened from, or null. */
    public View mDragView;

    public LauncherAppTransitionManagerImpl(Context context) {
        // The context must resolve to a Launcher, as getLauncher requires.
        launcher = Launcher.getLauncher(context);
    }

    public static LauncherAppTransitionManagerImpl newInstance(Context context) {
        return SignatureVerifier.newInstanceFromConfig(LauncherAppTransitionManagerImpl.class, context,
                R.string.app_transition_manager_class);
    }

    /**
     * The options of an app opened from the launcher: the system hands the launcher the window
     * animation of the transition, in which AnimatorSetFactory fades the launcher's window out. The
     * launcher is kept invisible from then until the animation ends.
     */
    public ActivityOptions makeActivityOptions() {
        // A new cancellation signal for every launch.
        AnimatorSetFactory windows = new AnimatorSetFactory(new CancellationSignal());
        AnimatorFactory launch = steps -> {
            // Set when the animator is made, before it starts. Android also calls onAnimationEnd
            // on cancel, so a cancelled animation clears the flag too.
            launcher.setForceInvisible(true);
            AnimatorSet animator = windows.createAnimator(steps);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    launcher.setForceInvisible(false);
                }
            });
            return animator;
        };
        return launch.makeActivityOptions(new Handler(Looper.getMainLooper()), DURATION);
    }

    /**
     * Hands the system the animation of an app closing onto the home screen (the wallpaper's open
     * transition): the home screen comes back as createReturnToHomeAnimator makes it, for the item
     * of the view that the app was opened from.
     */
    public void registerRemoteAnimations() {
        AnimatorFactory returnHome = steps -> {
            AnimatorSet animator = new AnimatorSet();
            // mDragView is read when the system runs the animation, not at registration. No source
            // view, or a tag that is not an ItemInfo, gives an empty array.
            animator.play(createReturnToHomeAnimator(mDragView != null && mDragView.getTag() instanceof ItemInfo
                    ? new ItemInfo[]{(ItemInfo) mDragView.getTag()} : new ItemInfo[0]));
            return animator;
        };
        RemoteAnimationDefinition definition = new RemoteAnimationDefinition();
        // Only the wallpaper-open transition, an app closing onto the home screen, is handed over.
        definition.addRemoteAnimation(WindowManager.TRANSIT_OLD_WALLPAPER_OPEN, new RemoteAnimationAdapter(
                AnimatorFactoryDefaults.runner(returnHome, new Handler(Looper.getMainLooper())), DURATION, 0));
        launcher.registerRemoteAnimations(definition);
    }

    /** The home screen comes back as the items' app closes: the workspace grows in and fades in. */
    public Animator createReturnToHomeAnimator(ItemInfo[] items) {
        // Runs from 92% scale and transparent to full size and opaque in 250 ms.
        return ObjectAnimator.ofPropertyValuesHolder(launcher.workspace,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)).setDuration(DURATION);
    }

    /** The bounds of the items' app window: the whole launcher window. */
    public Rect getRect(ItemInfo[] items) {
        Rect rect = new Rect();
        // The drag layer's visible part, in screen coordinates.
        launcher.dragLayer.getGlobalVisibleRect(rect);
        return rect;
    }

    /** The target's neighbours fade in as the window closes into it, or out as it opens. */
    public void addViewAnimations(AnimatorSet set, View target, Rect windowRect, boolean closing) {
        // The target must have a ViewGroup parent. Closing fades the neighbours from 0 to 1,
        // opening from 1 to 0.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != target) {
                set.play(ObjectAnimator.ofFloat(child, View.ALPHA, closing ? 0f : 1f, closing ? 1f : 0f)
                        .setDuration(DURATION));
            }
        }
    }

    /**
     * The window, drawn by the target, shrinks from the window's bounds into the target's as it
     * closes, or grows out of the target as it opens.
     */
    public Animator createAnimator(View target, ItemInfo[] items, Rect windowRect, boolean closing) {
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);
        // One scale from the widths, used on both axes: a 1080 px window over a 120 px target
        // gives 9. A zero-width target keeps scale 1 to avoid dividing by zero.
        float scale = target.getWidth() == 0 ? 1f : (float) windowRect.width() / target.getWidth();
        // Offsets that move the target's centre onto the window's: window centre x 540, target
        // centre x 200 gives dx 340.
        float dx = windowRect.centerX() - targetRect.centerX();
        float dy = windowRect.centerY() - targetRect.centerY();
        // Closing starts at the window's scale and offset and ends at rest; opening runs the
        // reverse.
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, closing ? scale : 1f, closing ? 1f : scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, closing ? scale : 1f, closing ? 1f : scale),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, closing ? dx : 0f, closing ? 0f : dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, closing ? dy : 0f, closing ? 0f : dy))
                .setDuration(DURATION);
    }
}
