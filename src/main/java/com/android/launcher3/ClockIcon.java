package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.time.LocalTime;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A clock app's icon that shows the time: the app's icon with an hour and a minute hand drawn
 * over it; update() sets the hands to the current time. Each view takes its own copy of the
 * drawable (mutate), and update() redraws them all.
 */
public final class ClockIcon {
    public final Drawable drawable;
    private final Drawable base;
    private LocalTime time = LocalTime.now();
    /**
     * Weakly held, so a copy drops out once no view keeps it, and update() only redraws live
     * copies.
     */
    private final Set<Drawable> drawables = Collections.newSetFromMap(new WeakHashMap<>());

    public ClockIcon(Drawable base) {
        this.base = base;
        // The shared drawable is registered too, so update() redraws it along with the copies.
        this.drawable = newDrawable();
    }

    private Drawable newDrawable() {
        Drawable hands = new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                // Every copy shares one base, so its bounds are set again before each draw.
                base.setBounds(b);
                base.draw(canvas);
                float cx = b.exactCenterX();
                float cy = b.exactCenterY();
                // Hand lengths scale with the shorter side, so the hands stay inside a non-square
                // icon.
                float r = Math.min(b.width(), b.height()) / 2f;
                paint.setColor(Color.BLACK);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // The hour hand moves 30 degrees per hour plus the minute fraction: 3:30 gives (3
                // + 0.5) * 30 = 105 degrees.
                drawHand(canvas, cx, cy, r * 0.45f, r * 0.08f, (time.getHour() % 12 + time.getMinute() / 60f) * 30f);
                // The minute hand moves 6 degrees per minute. Seconds are ignored, so it jumps
                // once a minute.
                drawHand(canvas, cx, cy, r * 0.7f, r * 0.05f, time.getMinute() * 6f);
            }

            private void drawHand(Canvas canvas, float cx, float cy, float length, float width, float degrees) {
                paint.setStrokeWidth(width);
                double rad = Math.toRadians(degrees);
                // Zero degrees points up. Sine gives the x offset, and y is subtracted because
                // screen y grows downward.
                canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(rad)), cy - (float) (length * Math.cos(rad)), paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return base.getIntrinsicWidth();
            }

            @Override
            public int getIntrinsicHeight() {
                return base.getIntrinsicHeight();
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }

            /** A copy for one view, so that each view that shows the clock redraws with it. */
            @Override
            public Drawable mutate() {
                // Returns a new drawable rather than this one, so each caller gets its own
                // registered copy.
                return newDrawable();
            }
        };
        drawables.add(hands);
        return hands;
    }

    /** Sets the hands to the current time. */
    public void update() {
        time = LocalTime.now();
        for (Drawable hands : drawables) {
            hands.invalidateSelf();
        }
    }
}
