/*
 * Shared easing curves plus helpers that combine them. Every constant is created once in the
 * static block, and several are custom formulas. Segment joins these curves into a two-phase fling
 * curve whose end position and duration come from the touch speed and screen size.
 */
package com.android.launcher3;

import android.graphics.Path;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import androidx.core.math.MathUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {

    public static final Interpolator ACCELERATE_DECELERATE;
    public static final Interpolator ACCELERATE_STRONG;
    public static final Interpolator ANTICIPATE_REVERSE;
    public static final Interpolator BOUNCE_CURVE;
    public static final Interpolator CUBIC_OUT;
    public static final Interpolator CUSTOM_PATH;
    public static final Interpolator DECELERATE;
    public static final Interpolator DECELERATE_FAST;
    public static final Interpolator DECELERATE_MEDIUM;
    public static final Interpolator DECELERATE_STRONG;
    public static final Interpolator DECELERATE_STRONGER;
    public static final Interpolator DECELERATE_STRONGEST;
    public static final Interpolator EMPHASIZED_ACCELERATE;
    public static final Interpolator FAST_OUT_SLOW_IN;
    public static final Interpolator LINEAR_OUT_SLOW_IN;
    public static final Interpolator LINEAR;
    public static final Interpolator QUINT_OUT;
    public static final Interpolator STANDARD_ACCELERATE;
    public static final Interpolator STANDARD_DECELERATE;
    public static final Interpolator OVERSHOOT;
    public static final Interpolator ACCELERATE;
    public static final Interpolator FADE_OUT;

    static {
        LINEAR = new LinearInterpolator();
        ACCELERATE = new AccelerateInterpolator();
        ACCELERATE_STRONG = new AccelerateInterpolator(2.0f);
        DECELERATE = new DecelerateInterpolator();
        DECELERATE_MEDIUM = new DecelerateInterpolator(1.5f);
        DECELERATE_FAST = new DecelerateInterpolator(1.7f);
        DECELERATE_STRONG = new DecelerateInterpolator(2f);
        DECELERATE_STRONGER = new DecelerateInterpolator(2.5f);
        DECELERATE_STRONGEST = new DecelerateInterpolator(3f);
        ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
        FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
        LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
        STANDARD_DECELERATE = new PathInterpolator(0.2f, 0f, 0f, 1f);
        STANDARD_ACCELERATE = new PathInterpolator(0.6f, 0f, 0.4f, 1f);

        // Two cubic segments: a steep rise to 0.4 by x of about 0.167, then a long ease into 1 at
        // x = 1.
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(0.05f, 0, 0.133333f, 0.08f, 0.166666f, 0.4f);
        path.cubicTo(0.225f, 0.94f, 0.5f, 1, 1, 1);

        CUSTOM_PATH = new PathInterpolator(path);

        OVERSHOOT = new OvershootInterpolator(1.2f);
        FADE_OUT = new PathInterpolator(0.2f, 0f, 1f, 1f);
        EMPHASIZED_ACCELERATE = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
        // Reads BOUNCE_CURVE only when called, so creating it before BOUNCE_CURVE is assigned
        // works. It mirrors the bounce curve as 1 - f(1 - x) and then applies a strong
        // deceleration.
        ANTICIPATE_REVERSE =
                new Interpolator() {
                    @Override
                    public float getInterpolation(float x) {
                        return DECELERATE_STRONGEST.getInterpolation(1 - BOUNCE_CURVE.getInterpolation(1 - x));
                    }
                };
        BOUNCE_CURVE =
                new Interpolator() {
                    @Override
                    public float getInterpolation(float x) {
                        float x1 = x + 0.35f;
                        // Dividing by about 0.7407 makes the curve end at 1. At x = 1, 1 -
                        // 0.35/1.35 ≈ 0.7407, which becomes 1, and at x = 0 the result is 0.
                        return (1f - 0.35f / x1) / 0.7407408f;
                    }
                };
        QUINT_OUT =
                new Interpolator() {
                    @Override
                    public float getInterpolation(float x) {
                        float x1 = (x - 1);
                        // Runs from 0 to 1. At x = 0.5 it gives 1 - 0.03125 = 0.96875, which is
                        // steeper early on than CUBIC_OUT's 0.875.
                        return (x1 * x1 * x1 * x1 * x1 + 1);
                    }
                };
        CUBIC_OUT =
                new Interpolator() {
                    @Override
                    public float getInterpolation(float x) {
                        float x1 = (x - 1);
                        return (x1 * x1 * x1 + 1);
                    }
                };
    }

    public static Interpolator forDistance(float finalPos) {
        // A distance of 12 or -12 picks QUINT_OUT, while a magnitude of exactly 10 or less picks
        // CUBIC_OUT.
        return Math.abs(finalPos) > 10f ? QUINT_OUT : CUBIC_OUT;
    }

    public static Interpolator bounded(
            Interpolator baseInterpolator, float lowerBound, float upperBound) {
        // Equal bounds are rejected as well, so a range of 0.5 to 0.5 throws.
        if (upperBound <= lowerBound) {
            throw new IllegalArgumentException("lowerBound must be less than upperBound");
        }
        return new BoundedInterpolator(lowerBound, upperBound, baseInterpolator);
    }

    public static class MirroredInterpolator implements Interpolator {

        public Interpolator base;
        public boolean mirrored;

        public MirroredInterpolator(Interpolator base, boolean mirrored) {
            this.base = base;
            this.mirrored = mirrored;
        }

        @Override
        public float getInterpolation(float v) {
            // For base values from 0 to 1 both branches give 1 - base. They differ above 1: a base
            // of 1.2 gives 0.2 when mirrored and -0.2 otherwise.
            return mirrored ? Math.abs((base.getInterpolation(v) - 1f)) : (1 - base.getInterpolation(v));
        }
    }

    /**
     * A fling curve from a start position toward an overshooting end position. Positions are
     * fractions of screenSize, and the constructor sets both duration and interpolator.
     */
    public static class Segment {

        public Interpolator interpolator;
        public long duration;
        public float startPosition;
        public float endPosition;

        public Segment(
                float start, final float touchTranslation, final float totalTranslation, final float velocity, final int screenSize) {

            final int frameTime = 16;
            final float speed = Math.abs(velocity);

            startPosition = start;

            // The end position overshoots by a share of the screen that grows with the speed.
            final float efficiency = MathUtils.clamp(0.9f * speed * frameTime / screenSize / 2, 0.02f, 0.15f);
            // For example, speed 5 on a screen size of 1000 gives 0.9*5*16/1000/2 = 0.036, which
            // lies inside the 0.02 to 0.15 clamp. With start 0 and touchTranslation 0.3, the end
            // is 0.336.
            endPosition = efficiency + touchTranslation;

            // The slope uses whole-pixel distance: 25 / (336 * 2) ≈ 0.0372. The first phase
            // therefore lasts 5 / 0.0372 ≈ 134.
            final float slope = speed * speed
                    / (((int) (endPosition * screenSize) - (int) (startPosition * screenSize)) * 2);
            duration = (long) (speed / slope);

            // The settle time is four times the square root of the remaining pixels over the
            // slope, with a floor of 200. With totalTranslation 0.2, sqrt(136 / 0.0372) ≈ 60, and
            // 60 * 4 = 240. The root is truncated before the multiplication.
            final long finalEstimate = Math.max(200L,
                    (long) Math.sqrt((int) ((endPosition - totalTranslation) * screenSize) / slope) * 4L);

            // The first phase decelerates, the second one settles towards the end position.
            final long decelerationDuration = duration;
            final long totalDuration = decelerationDuration + finalEstimate;
            // The share of total time spent decelerating, here 134 / 374 ≈ 0.36. It is the point
            // where the two bounded parts meet.
            final float fractionDuration = (float) decelerationDuration / totalDuration;
            duration = totalDuration;

            final Interpolator deceleration =
                    bounded(DECELERATE, 0f, fractionDuration);
            // The ratio places totalTranslation between start and end, which is 0.2 / 0.336 ≈ 0.6
            // in the example.
            final Interpolator acceleration =
                    bounded(new ProgressMappedInterpolator(ACCELERATE_DECELERATE, 1f,
                            (totalTranslation - startPosition) / (endPosition - startPosition)), fractionDuration, 1f);
            interpolator =
                    new FlingInterpolator(fractionDuration, deceleration, acceleration);
        }
    }
}
