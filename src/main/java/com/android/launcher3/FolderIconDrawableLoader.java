/*
 * A Callable that builds the parts of a layered folder icon for the item with the given id. It
 * loads the folder icon through IconRequestInfo and returns null if there is none. Otherwise it
 * paints the icon's background, preview and decorations into the supplied bitmap, renders a larger
 * padded preview through PreviewDrawer, and moves the renderer's outline path by a fixed inset.
 * The background colour, both bitmap layers and the path are returned together as a
 * FolderIconParts.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;

import com.android.launcher3.folder.FolderIcon;

import java.util.concurrent.Callable;

import projekt.launcher.R;

public final class FolderIconDrawableLoader implements Callable {
    public final Launcher launcher;
    public final long itemId;
    public final Bitmap bitmap;
    public final Point size;

    public FolderIconDrawableLoader(Launcher launcher, long itemId, Bitmap bitmap, Point size) {
        this.launcher = launcher;
        this.itemId = itemId;
        this.bitmap = bitmap;
        this.size = size;
    }

    @Override
    public final Object call() {
        IconRequestInfo iconRequestInfo = new IconRequestInfo(launcher, itemId);
        FolderIcon folderIcon =
                (FolderIcon) iconRequestInfo.loadItem();
        FolderIconParts folderIconParts;
        if (folderIcon == null) {
            folderIconParts = null;
        } else {
            // Half of the medium blur outline size serves as one inset for the outline path and
            // both layers, so all three share the same origin.
            float dimension = folderIcon.getResources().getDimension(R.dimen.blur_size_medium_outline) / 2.0f;
            Canvas canvas = new Canvas();
            FolderIconRenderer folderIconRenderer = folderIcon.renderer;
            // The bitmap is not cleared first, so any pixels already in it stay beneath the new
            // drawing.
            canvas.setBitmap(bitmap);
            folderIconRenderer.drawBackground(canvas);
            folderIconRenderer.drawPreview(canvas);
            folderIcon.drawDecorations(canvas);
            // The preview is 1.5 times the target size, and its content is offset by a sixth of
            // that, which is a quarter of the original size on each side: for size.x = 100, width
            // is 150 and offsetX is 25, giving 25 + 100 + 25.
            int width = (int) (size.x * 1.5f);
            int height = (int) (size.y * 1.5f);
            float offsetX = width * 0.16666667f;
            float offsetY = height * 0.16666667f;
            Bitmap bitmap = BitmapUtils.createBitmap(width, height, new PreviewDrawer(offsetX, offsetY, folderIcon));
            Path path = new Path();
            Matrix matrices = new Matrix();
            matrices.setTranslate(dimension, dimension);
            Path outline = folderIconRenderer.getPath();
            outline.transform(matrices, path);
            ColorDrawable colorDrawable = new ColorDrawable(folderIconRenderer.getBackgroundColor());
            // Subtracting the offsets places the larger preview so its centred content lines up
            // with the icon layer at (dimension, dimension); with offsetX 25 it starts 25 pixels
            // left of the icon layer.
            FolderIconParts.Layer previewLayer = new FolderIconParts.Layer(bitmap, dimension - offsetX, dimension - offsetY);
            FolderIconParts.Layer iconLayer = new FolderIconParts.Layer(this.bitmap, dimension, dimension);
            folderIconParts = new FolderIconParts(colorDrawable, previewLayer, iconLayer, path);
        }
        return folderIconParts;
    }
}
