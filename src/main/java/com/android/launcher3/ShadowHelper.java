package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws a surface's shadow from a small shadow bitmap: the left and right halves go to the two
 * ends as they are, and the column between them is stretched over the width in between.
 */
public final class ShadowHelper {
    /**
     * Bitmap filtering smooths the stretched middle column.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** The bitmap rows to draw (top and bottom); drawEdge sets the columns. */
    public final Rect srcRect = new Rect();
    /** Where the rows go (top and bottom); drawEdge sets the left and right. */
    public final RectF dstRect = new RectF();

    /** Draws the whole shadow bitmap with its top at top, spread from left to right. */
    public void drawShadow(Bitmap shadow, Canvas canvas, float left, float top, float right) {
        srcRect.top = 0;
        srcRect.bottom = shadow.getHeight();
        dstRect.top = top;
        dstRect.bottom = top + shadow.getHeight();
        drawEdge(shadow, canvas, left, right);
    }

    /**
     * Draws the rows of srcRect into the rows of dstRect, spread from left to right: the bitmap's
     * ends as they are, its middle column stretched.
     */
    public void drawEdge(Bitmap shadow, Canvas canvas, float left, float right) {
        int width = shadow.getWidth();
        // Width 9 gives half 4 and rightPart 4, with column 4 stretched. Width 10 gives half 5 and
        // rightPart 4. Width 1 leaves only the middle column, spread over the full width.
        int half = width / 2;
        int rightPart = width - half - 1;

        srcRect.left = 0;
        srcRect.right = half;
        dstRect.left = left;
        dstRect.right = left + half;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);

        srcRect.left = half;
        srcRect.right = half + 1;
        dstRect.left = left + half;
        // The middle fills whatever the two fixed ends leave between left and right.
        dstRect.right = right - rightPart;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);

        srcRect.left = half + 1;
        srcRect.right = width;
        dstRect.left = right - rightPart;
        dstRect.right = right;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);
    }
}
