package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A frosted surface: the blurred wallpaper as it stands behind the drawable's bounds, with a colour
 * tint over it, drawn into a region with rounded corners.
 */
public class BlurDrawable extends Drawable {
    /** The tint drawn over the blur; transparent draws none. */
    public int color = Color.TRANSPARENT;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF region = new RectF();
    private final RectF bitmapRect = new RectF();
    private final Path clipPath = new Path();
    /**
     * Until setParams is called, corners are square and the wallpaper is not shifted.
     */
    private Params params = new Params(0, 0);
    private Bitmap blurredBitmap;
    private int alpha = 255;

    public BlurDrawable() {
        paint.setColor(color);
    }

    public void setParams(Params params) {
        this.params = params;
        invalidateSelf();
    }

    /** The blurred wallpaper, or null for the tint alone. */
    public void setBlurredBitmap(Bitmap blurredBitmap) {
        this.blurredBitmap = blurredBitmap;
        invalidateSelf();
    }

    /** The part of the bounds to draw, in the same coordinates as the bounds. */
    public void setRegion(float left, float top, float right, float bottom) {
        // Unlike the other setters, this does not invalidate; the region shows from the next draw.
        region.set(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        // An empty region or a fully transparent drawable draws nothing.
        if (region.isEmpty() || alpha == 0) {
            return;
        }
        // save and restore undo the rounded clip, so later drawing on the canvas is not clipped.
        canvas.save();
        clipPath.reset();
        clipPath.addRoundRect(region, params.cornerRadius, params.cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        if (blurredBitmap != null) {
            // The wallpaper covers the bounds, scaled up evenly, with its left edge offsetX to the
            // left of the bounds.
            Rect bounds = getBounds();
            // The larger scale covers both sides. A 270x480 bitmap in 1080x2400 bounds gives
            // max(4, 5) = 5, so it is drawn at 1350x2400 and the extra 270 px overflow.
            float scale = Math.max(bounds.width() / (float) blurredBitmap.getWidth(),
                    bounds.height() / (float) blurredBitmap.getHeight());
            bitmapRect.set(0, 0, blurredBitmap.getWidth() * scale, blurredBitmap.getHeight() * scale);
            bitmapRect.offset(bounds.left - params.offsetX, bounds.top);
            bitmapPaint.setAlpha(alpha);
            canvas.drawBitmap(blurredBitmap, null, bitmapRect, bitmapPaint);
        }
        if (Color.alpha(color) != 0) {
            // setColor also resets the alpha, so the combined alpha is set after it.
            paint.setColor(color);
            // The tint's alpha is scaled by the drawable's alpha: 128 at alpha 128 gives
            // 128*128/255 = 64.
            paint.setAlpha(Color.alpha(color) * alpha / 255);
            canvas.drawRect(region, paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the tint and the rounded corners leave see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }

    /** The shape of the surface: its corner radius, and how far the wallpaper is shifted left. */
    public static final class Params {
        public final float cornerRadius;
        public final float offsetX;

        public Params(float cornerRadius, float offsetX) {
            this.cornerRadius = cornerRadius;
            this.offsetX = offsetX;
        }
    }
}
