package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.FolderIconRenderer;
import com.android.launcher3.FolderInfo;

/**
 * The view of a folder on the workspace or the dock: its background with a preview of its items
 * (FolderIconRenderer), and over it the folder's chosen icon when it is a mask folder showing its
 * mask icon.
 */
public class FolderIcon extends View {
    public final FolderInfo folderInfo;
    public final FolderIconRenderer renderer;
    private final int size;

    public FolderIcon(Context context, FolderInfo folderInfo, int size) {
        super(context);
        this.folderInfo = folderInfo;
        this.size = size;
        this.renderer = new FolderIconRenderer(folderInfo, size);
        setTag(folderInfo);
        setContentDescription(folderInfo.title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always size by size, whatever the parent offers; a wider cell is handled by
        // the centring in onDraw.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centred at the top of its cell, as an app's icon is.
        canvas.translate((getWidth() - size) / 2f, 0);
        // The order matters: background, then preview, then the mask icon, each painted over the
        // one before.
        renderer.drawBackground(canvas);
        renderer.drawPreview(canvas);
        drawDecorations(canvas);
    }

    /** The chosen icon of a mask folder, over the preview. */
    public void drawDecorations(Canvas canvas) {
        Bitmap icon = folderInfo.folderIcon;
        if (folderInfo.isMask && folderInfo.showMaskIcon && icon != null) {
            // A null source rect scales the whole bitmap into the size-by-size square, whatever
            // the bitmap's own size.
            canvas.drawBitmap(icon, null, new Rect(0, 0, size, size), null);
        }
    }

    /** Draws the icon again after its folder changed. */
    public void refresh() {
        setContentDescription(folderInfo.title);
        invalidate();
    }
}
