package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;

/**
 * Draws a folder's icon at a size: its background in the icon shape, and a preview of its first
 * four items in a two by two grid.
 */
public final class FolderIconRenderer {
    private final FolderInfo info;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FolderIconRenderer(FolderInfo info, int size) {
        this.info = info;
        this.size = size;
    }

    /** The folder colour chosen in the settings, or a light grey (the setting's -1 means none). */
    public int getBackgroundColor() {
        int color = App.getPreferences().getFolderBackgroundColor();
        return color == -1 ? 0xFFE0E0E0 : color;
    }

    /** The icon shape, scaled from its 100 x 100 box to the icon size. */
    public Path getPath() {
        // Parsed anew on each call, so transforming it leaves no shared path changed.
        Path path = PathParser.createPathFromPathData(App.getPreferences().getIconShape());
        Matrix m = new Matrix();
        // At size 192 the scale is 1.92, so the box's centre (50, 50) lands at (96, 96).
        m.setScale(size / 100f, size / 100f);
        path.transform(m);
        return path;
    }

    public void drawBackground(Canvas canvas) {
        paint.setColor(getBackgroundColor());
        canvas.drawPath(getPath(), paint);
    }

    public void drawPreview(Canvas canvas) {
        int cell = size / 2;
        // Each quarter keeps an eighth of the size before the icon and half that after: at size
        // 96, cell 48 and inset 12, the first icon spans 12 to 42.
        int inset = size / 8;
        // At most four items; with fewer, the later quarters stay empty.
        for (int i = 0; i < Math.min(4, info.contents.size()); i++) {
            Drawable icon = info.contents.get(i).icon;
            if (icon == null) {
                // An item without an icon leaves its quarter blank; the items after it keep their
                // places.
                continue;
            }
            int x = (i % 2) * cell;
            int y = (i / 2) * cell;
            // The icon is the one the item's views show: its bounds are put back after drawing.
            android.graphics.Rect bounds = icon.copyBounds();
            icon.setBounds(x + inset, y + inset, x + cell - inset / 2, y + cell - inset / 2);
            icon.draw(canvas);
            icon.setBounds(bounds);
        }
    }
}
