/*
 * Turns any Drawable into a software Bitmap sized for a Coil request. A BitmapDrawable whose
 * bitmap already has the requested software config and fits the target size is returned as it is.
 * Otherwise a bitmap is taken from the pool and the drawable is drawn into it at the computed
 * size. The drawable's bounds change only while it draws and are then restored, so the caller's
 * drawable keeps its layout.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import coil.bitmap.BitmapPool;
import coil.decode.DecodeUtils;
import coil.size.OriginalSize;
import coil.size.PixelSize;
import coil.size.Scale;
import coil.size.Size;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableBitmapConverter {
    /**
     * Supplies every bitmap this converter draws into; getDirty is asked for the scaled size and
     * the software config.
     */
    public final BitmapPool bitmapPool;

    public DrawableBitmapConverter(BitmapPool bitmapPool) {
        Intrinsics.checkNotNullParameter(bitmapPool, "bitmapPool");
        this.bitmapPool = bitmapPool;
    }

    /**
     * A null drawable, config, scaleSize or transformation fails the not-null checks before any
     * work is done.
     */
    public final Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config, Size scaleSize,
                                         Scale transformation, boolean forceNewBitmap) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(scaleSize, "size");
        Intrinsics.checkNotNullParameter(transformation, "scale");
        boolean isBitmapDrawable = drawable instanceof BitmapDrawable;
        if (isBitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            // Reuse is allowed only when the bitmap's config equals
            // BitmapConfigs.toSoftware(config), the same config asked of the pool below.
            if (bitmap.getConfig() == BitmapConfigs.toSoftware(config)) {
                // The existing bitmap is reused when its size is acceptable for the request.
                if (forceNewBitmap || scaleSize instanceof OriginalSize || Intrinsics.areEqual(scaleSize,
                        DecodeUtils.computePixelSize(bitmap.getWidth(), bitmap.getHeight(), scaleSize,
                                transformation))) {
                    // When forceNewBitmap is true, the existing bitmap is returned here with no
                    // size check.
                    return bitmap;
                }
            }
        }
        DrawableHelper helper = DrawableHelperHolder.INSTANCE;
        Intrinsics.checkNotNullParameter(drawable, "$this$width");
        BitmapDrawable bitmapDrawable = isBitmapDrawable ? (BitmapDrawable) drawable : null;
        Bitmap sourceBitmap;
        int width;
        // Width comes from the wrapped bitmap when there is one, otherwise from the intrinsic
        // width, which is -1 for drawables that have no intrinsic size.
        if (bitmapDrawable != null && (sourceBitmap = bitmapDrawable.getBitmap()) != null) {
            width = sourceBitmap.getWidth();
        } else {
            width = drawable.getIntrinsicWidth();
        }
        // Drawables without a usable size fall back to 512 pixels.
        if (width <= 0) {
            width = 512;
        }
        Intrinsics.checkNotNullParameter(drawable, "$this$height");
        BitmapDrawable heightDrawable = isBitmapDrawable ? (BitmapDrawable) drawable : null;
        Bitmap heightBitmap;
        int height;
        if (heightDrawable != null && (heightBitmap = heightDrawable.getBitmap()) != null) {
            height = heightBitmap.getHeight();
        } else {
            height = drawable.getIntrinsicHeight();
        }
        // Height gets the same 512 fallback inline. For example, a drawable with no intrinsic size
        // becomes 512x512 before computePixelSize fits it to scaleSize using the given Scale.
        PixelSize dimensions = DecodeUtils.computePixelSize(width, height > 0 ? height : 512,
                scaleSize, transformation);
        int scaledWidth = dimensions.getWidth();
        int scaledHeight = dimensions.getHeight();
        // getDirty may hand back a reused bitmap whose old pixels are not cleared; the drawable is
        // then drawn over them.
        Bitmap result = bitmapPool.getDirty(scaledWidth, scaledHeight,
                BitmapConfigs.toSoftware(config));
        Rect drawableBounds = drawable.getBounds();
        int left = drawableBounds.left;
        int top = drawableBounds.top;
        int right = drawableBounds.right;
        int bottom = drawableBounds.bottom;
        // Stretching the bounds to the output size makes the drawable fill the whole bitmap; the
        // saved bounds are put back right after drawing.
        drawable.setBounds(0, 0, scaledWidth, scaledHeight);
        drawable.draw(new Canvas(result));
        drawable.setBounds(left, top, right, bottom);
        return result;
    }
}
