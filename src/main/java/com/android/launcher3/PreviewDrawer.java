package com.android.launcher3;

import android.graphics.Canvas;

import com.android.launcher3.folder.FolderIcon;

/** Draws a folder icon's preview of its items, shifted by an offset (the drag icon's margin). */
public final class PreviewDrawer {
    public final float offsetX;
    public final float offsetY;
    public final FolderIcon folderIcon;

    public PreviewDrawer(float offsetX, float offsetY, FolderIcon folderIcon) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.folderIcon = folderIcon;
    }

    public void draw(Canvas canvas) {
        // Saving and restoring keeps the shift from leaking into later drawing on the same canvas.
        int save = canvas.save();
        canvas.translate(offsetX, offsetY);
        folderIcon.renderer.drawPreview(canvas);
        canvas.restoreToCount(save);
    }
}
