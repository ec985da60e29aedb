package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;

/**
 * The two layers of an adaptive icon, background under foreground, clipped to a shape. The shape
 * is a path in a 100x100 box, scaled to the bounds; as in an adaptive icon, each layer is drawn a
 * quarter larger on every side than the visible part.
 */
public class MaskedDrawable extends Drawable {
    private final Drawable background;
    private final Drawable foreground;
    private final Path shape;
    private final Path scaledShape = new Path();
    private final Matrix matrix = new Matrix();
    private final Rect layerBounds = new Rect();

    /** The layers clipped to the launcher's icon shape. */
    public MaskedDrawable(Drawable background, Drawable foreground) {
        // The shape is read from the preferences each time a drawable is made; existing drawables
        // keep theirs.
        this(background, foreground, PathParser.createPathFromPathData(App.getPreferences().getIconShape()));
    }

    public MaskedDrawable(Drawable background, Drawable foreground, Path shape) {
        this.background = background;
        this.foreground = foreground;
        this.shape = shape;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Scales the 100x100 path to the bounds, then moves it to their corner: with 200x200
        // bounds at 10,10, the point 50,50 lands on 110,110.
        matrix.setScale(bounds.width() / 100f, bounds.height() / 100f);
        matrix.postTranslate(bounds.left, bounds.top);
        shape.transform(matrix, scaledShape);
        // A quarter of the size on each side: 100 px bounds give layers 150 px wide, from 25 px
        // before the left edge to 25 px past the right.
        int insetX = bounds.width() / 4;
        int insetY = bounds.height() / 4;
        layerBounds.set(bounds.left - insetX, bounds.top - insetY, bounds.right + insetX, bounds.bottom + insetY);
        if (background != null) {
            background.setBounds(layerBounds);
        }
        if (foreground != null) {
            foreground.setBounds(layerBounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to the saved count undoes the clip even if a layer leaves saves of its own.
        int save = canvas.save();
        canvas.clipPath(scaledShape);
        if (background != null) {
            background.draw(canvas);
        }
        if (foreground != null) {
            foreground.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    /** The visible part: two thirds of the layers' size. */
    @Override
    public int getIntrinsicWidth() {
        // The larger layer decides, and -1 means no intrinsic size. The layers are one and a half
        // times the visible part, so a 150 px layer gives 100.
        int layer = Math.max(background != null ? background.getIntrinsicWidth() : -1,
                foreground != null ? foreground.getIntrinsicWidth() : -1);
        return layer > 0 ? layer * 2 / 3 : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        int layer = Math.max(background != null ? background.getIntrinsicHeight() : -1,
                foreground != null ? foreground.getIntrinsicHeight() : -1);
        return layer > 0 ? layer * 2 / 3 : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        // Passed to both layers; this drawable keeps no alpha of its own.
        if (background != null) {
            background.setAlpha(alpha);
        }
        if (foreground != null) {
            foreground.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (background != null) {
            background.setColorFilter(colorFilter);
        }
        if (foreground != null) {
            foreground.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always translucent: the clip leaves everything outside the shape transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
