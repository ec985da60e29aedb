/*
 * Scales a drawable so that it covers the padded view area, then shifts it along the overflowing
 * axis by an offset fraction. The matrix is rebuilt when the frame is set, when a bitmap is set,
 * or when the offsets change. A rebuild only happens once a drawable exists and the view has been
 * laid out, and the result is applied through a call posted to the main thread.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.android.launcher3.BaseImageView;

/**
 * An {@link BaseImageView} which positions images such that 0% and 100% offsets will
 * correspond to the left and right edges of the image respectively.
 */
public class OffsetImageView extends BaseImageView {
    public final Matrix matrix = new Matrix();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public float offsetX;
    public float offsetY;
    /**
     * Set by setFrame. Until then the sizes are unknown and updateImageMatrix does nothing.
     */
    public boolean laidOut;

    public OffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean result = super.setFrame(l, t, r, b);
        laidOut = true;
        updateImageMatrix();
        return result;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateImageMatrix();
    }

    /**
     * Sets the horizontal/vertical image offsets in the range [0, 1].
     */
    public void setOffset(float offsetX, float offsetY) {
        // Clamped into range, so 1.4 becomes 1 and -0.2 becomes 0. Unchanged values skip the
        // rebuild.
        offsetX = Math.max(0, Math.min(offsetX, 1));
        offsetY = Math.max(0, Math.min(offsetY, 1));
        if (offsetX != this.offsetX || offsetY != this.offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            updateImageMatrix();
        }
    }

    public final void updateImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || !laidOut) {
            return;
        }

        int dintWidth = drawable.getIntrinsicWidth();
        int dintHeight = drawable.getIntrinsicHeight();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        float scale;
        float dx = 0;
        float dy = 0;

        // A cross-multiplied aspect check that avoids division. It is true when the image is
        // relatively wider than the view, so the height fits and the width overflows. Example: a
        // 200x100 image in a 100x100 view gives 20000 > 10000, scale 1 and dx -100.
        if (dintWidth * viewHeight > viewWidth * dintHeight) {
            scale = (float) viewHeight / (float) dintHeight;
            dx = (viewWidth - dintWidth * scale);
        } else {
            scale = (float) viewWidth / (float) dintWidth;
            dy = (viewHeight - dintHeight * scale);
        }

        matrix.reset();
        matrix.setScale(scale, scale);
        // dx and dy are zero or negative, so offset 0 shows the left or top edge and 1 the right
        // or bottom edge. In the example above, an offsetX of 0.5 shifts the image by -50, which
        // centres it.
        matrix.postTranslate(dx * offsetX, dy * offsetY);

        // Posted to the main-looper handler, so the matrix is applied later rather than within
        // this call.
        handler.post(() -> OffsetImageView.super.setImageMatrix(matrix));
    }
}
