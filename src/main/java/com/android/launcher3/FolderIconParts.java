package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A folder's drag icon as an adaptive icon: the folder colour as background, the preview of its
 * items as foreground, the folder as drawn as badge, and the folder's outline as mask.
 */
public final class FolderIconParts extends AdaptiveIconDrawable {
    public final Layer badge;
    private final Path mask;

    public FolderIconParts(ColorDrawable background, Layer preview, Layer badge, Path mask) {
        // The colour is the adaptive icon's background, the preview its foreground; the badge
        // belongs to neither layer.
        super(background, preview);
        this.badge = badge;
        this.mask = mask;
    }

    @Override
    public Path getIconMask() {
        // Callers asking for the mask get the folder's outline, not the system icon shape.
        return mask;
    }

    /** A bitmap drawn shifted by an offset. */
    public static final class Layer extends Drawable {
        public final Bitmap bitmap;
        public final float shiftX;
        public final float shiftY;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public Layer(Bitmap bitmap, float shiftX, float shiftY) {
            this.bitmap = bitmap;
            this.shiftX = shiftX;
            this.shiftY = shiftY;
        }

        @Override
        public void draw(Canvas canvas) {
            // Drawn at the bitmap's own size, shifted; the drawable's bounds don't scale it.
            canvas.drawBitmap(bitmap, shiftX, shiftY, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // No invalidate here: a new alpha shows on the next redraw.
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
    }
}
