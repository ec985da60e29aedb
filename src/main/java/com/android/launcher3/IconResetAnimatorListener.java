/*
 * Gives an icon view a starting translation and scale when an animation starts, if the host asks
 * for it. When the animation ends, the view returns to zero translation and a scale of 1.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class IconResetAnimatorListener extends AnimatorListenerAdapter {
    public final BubbleTextView view;
    public final float scale;
    public final float translationY;
    public final float translationX;
    public final IconAnimationHost host;

    public IconResetAnimatorListener(IconAnimationHost host, BubbleTextView view, float translationX,
                                     float translationY, float scale) {
        this.host = host;
        this.view = view;
        this.translationX = translationX;
        this.translationY = translationY;
        this.scale = scale;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The reset runs on every end, whatever state the animation left, so the icon lays out
        // normally afterwards.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The host flag is read when the animation starts, not when the listener is built, so
        // changing applyStartTransform before the start still takes effect.
        if (host.applyStartTransform) {
            view.setTranslationX(translationX);
            view.setTranslationY(translationY);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
