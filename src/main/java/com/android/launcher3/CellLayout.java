package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import projekt.launcher.R;

/**
 * One page of the workspace or the dock: a grid of cells that holds the page's items.
 */
public class CellLayout extends FrameLayout {
    private final Cells contents;

    public CellLayout(Context context, int countX, int countY) {
        super(context);
        contents = new Cells(context, countX, countY);
        // Contents fills the whole page, so findCell can map contents' drawing rect to cells.
        addView(contents, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view that holds the page's items. */
    public View getContents() {
        return contents;
    }

    public void addViewToCell(View view, int cellX, int cellY) {
        // Every child of contents needs this tag, because Cells.onLayout and getViewInCell read it
        // without a null check.
        view.setTag(R.id.cell_position, new int[]{cellX, cellY});
        contents.addView(view);
    }

    /** The cell under a point in the drag layer's coordinates, or null when the point is off this page. */
    public int[] findCell(DragLayer dragLayer, float x, float y) {
        Rect rect = new Rect();
        contents.getDrawingRect(rect);
        // Moves the rect into drag layer coordinates so it can be compared with x and y.
        dragLayer.offsetDescendantRectToMyCoords(contents, rect);
        if (!rect.contains((int) x, (int) y)) {
            return null;
        }
        // Scales the offset into the page to a cell index. On a 1000 px wide page with 5 columns,
        // x 430 past the left edge gives 430 * 5 / 1000 = 2. Rect.contains leaves out the right
        // and bottom edges, so indexes stay below countX and countY.
        return new int[]{(int) ((x - rect.left) * contents.countX / rect.width()),
                (int) ((y - rect.top) * contents.countY / rect.height())};
    }

    /** The item view in a cell, or null when the cell is free. */
    public View getViewInCell(int[] cell) {
        // Linear scan. If two children share a cell, the first one added wins.
        for (int i = 0; i < contents.getChildCount(); i++) {
            View child = contents.getChildAt(i);
            int[] position = (int[]) child.getTag(R.id.cell_position);
            if (position[0] == cell[0] && position[1] == cell[1]) {
                return child;
            }
        }
        return null;
    }

    /** Lays its children out in equal cells, each at the cell its tag names. */
    private static final class Cells extends ViewGroup {
        private final int countX;
        private final int countY;

        Cells(Context context, int countX, int countY) {
            super(context);
            this.countX = countX;
            this.countY = countY;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                // Each child gets exactly one cell, and integer division drops the remainder: 1080
                // / 5 = 216.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / countX, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height / countY, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Same integer division as onMeasure, so leftover pixels stay empty at the right and
            // bottom edges.
            int cellWidth = (r - l) / countX;
            int cellHeight = (b - t) / countY;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int[] cell = (int[]) child.getTag(R.id.cell_position);
                int left = cell[0] * cellWidth;
                int top = cell[1] * cellHeight;
                child.layout(left, top, left + cellWidth, top + cellHeight);
            }
        }
    }
}
