package com.android.launcher3;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;

/**
 * Puts icons into the launcher's icon shape (the shape setting, a path in a 100x100 box) at the
 * launcher's icon size. Adaptive icons are clipped to it; other icons are drawn scaled down on
 * the shape filled with {@link #overrideColor}. Obtained with {@link #forContext}; {@link #release}
 * frees its scratch bitmap.
 */
public class IconShaper {
    /** Share of the shape's size that a non-adaptive icon takes. */
    private static final float LEGACY_ICON_SCALE = 0.7f;

    /** The colour the shape is filled with behind a non-adaptive icon. */
    public int overrideColor = Color.WHITE;

    private final int size;
    private final Path shape = new Path();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Canvas canvas = new Canvas();
    private String shapeData;
    private Bitmap maskBitmap;

    private IconShaper(int size) {
        this.size = size;
        // DST_IN keeps the icon's pixels only where the mask is opaque, cutting the icon to the
        // shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public static IconShaper forContext(Context context) {
        // The system's large launcher icon size, in pixels, fixes every bitmap this shaper makes.
        int size = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        IconShaper shaper = new IconShaper(size);
        shaper.updateShape(App.getPreferences().getIconShape());
        return shaper;
    }

    /** Frees the scratch bitmap; the shaper must not be used afterwards. */
    public void release() {
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    private void updateShape(String pathData) {
        shapeData = pathData;
        Matrix matrix = new Matrix();
        // Shape paths come in a 100x100 box; with size 192 a point at 50 lands at 96.
        matrix.setScale(size / 100f, size / 100f);
        shape.reset();
        PathParser.createPathFromPathData(pathData).transform(matrix, shape);
    }

    /** The icon at the shaper's size, cut to the shape. */
    public Bitmap drawableToBitmap(Drawable d) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        if (d instanceof AdaptiveIconDrawable) {
            drawAdaptive((AdaptiveIconDrawable) d);
        } else {
            // The drawable's own bounds are saved and put back, as it may be shown elsewhere with
            // them.
            Rect old = new Rect(d.getBounds());
            d.setBounds(0, 0, size, size);
            d.draw(canvas);
            d.setBounds(old);
            // The mask depends only on size and shape, so it is built once and reused until
            // release.
            if (maskBitmap == null) {
                maskBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // fillPaint is black here, so the mask is opaque exactly inside the shape; DST_IN
                // reads only its alpha.
                new Canvas(maskBitmap).drawPath(shape, fillPaint);
            }
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * The icon in the shape. An adaptive icon is clipped to it; another icon is scaled to fit a
     * {@link #LEGACY_ICON_SCALE} share of the shape, centred, over the shape filled with
     * {@link #overrideColor} when {@code fillShape} is set. {@code outBounds} gets the icon's
     * place in the result and {@code outScale[0]} its scale.
     */
    public Drawable applyShapeMask(Drawable icon, RectF outBounds, float[] outScale, boolean fillShape) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        if (icon instanceof AdaptiveIconDrawable) {
            drawAdaptive((AdaptiveIconDrawable) icon);
            outBounds.set(0, 0, size, size);
            outScale[0] = 1f;
        } else {
            if (fillShape) {
                fillPaint.setColor(overrideColor);
                canvas.drawPath(shape, fillPaint);
                // Back to black, so a mask later drawn with this paint stays fully opaque.
                fillPaint.setColor(Color.BLACK);
            }
            // A drawable with no intrinsic size, such as a colour, is treated as filling the whole
            // shape.
            int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
            int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
            // Size 192 and a 48x24 icon: scale = 192 * 0.7 / 48 = 2.8, giving 134.4x67.2 at (28.8,
            // 62.4).
            float scale = size * LEGACY_ICON_SCALE / Math.max(width, height);
            float w = width * scale;
            float h = height * scale;
            outBounds.set((size - w) / 2f, (size - h) / 2f, (size + w) / 2f, (size + h) / 2f);
            outScale[0] = scale;
            Rect old = new Rect(icon.getBounds());
            // Bounds are rounded to whole pixels, so the drawn icon can sit up to half a pixel off
            // outBounds.
            icon.setBounds(Math.round(outBounds.left), Math.round(outBounds.top),
                    Math.round(outBounds.right), Math.round(outBounds.bottom));
            icon.draw(canvas);
            icon.setBounds(old);
        }
        canvas.setBitmap(null);
        return new FastBitmapDrawable(bitmap);
    }

    private void drawAdaptive(AdaptiveIconDrawable icon) {
        // The path is parsed again from shapeData rather than reusing the scaled shape.
        MaskedDrawable masked = new MaskedDrawable(icon.getBackground(), icon.getForeground(), PathParser.createPathFromPathData(shapeData));
        masked.setBounds(0, 0, size, size);
        masked.draw(canvas);
    }
}
