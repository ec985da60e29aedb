package com.android.launcher3;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.android.launcher3.folder.FolderIcon;

/**
 * Moves a dragged item. A long press on an icon starts the drag; the item's image then follows the
 * finger over the drag layer, and the release drops the item on the cell under it: a free cell
 * takes it, a folder gets it, and another app's icon makes a folder of the two.
 */
public final class DragController {
    private final Launcher launcher;
    private View source;
    private ImageView dragView;
    private PopupMenu menu;
    private float startX;
    private float startY;
    private boolean moved;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public boolean isDragging() {
        return source != null;
    }

    /** Starts dragging the item of a view, shown by image; its long-press menu closes once the drag moves. */
    public void startDrag(View view, Drawable image, PopupMenu menu) {
        int size = launcher.getDeviceProfile().iconSizePx;
        android.graphics.Rect rect = new android.graphics.Rect();
        view.getDrawingRect(rect);
        // The view's bounds mapped into the drag layer, whose coordinates the touch events use;
        // the drag starts from the view's centre.
        launcher.dragLayer.offsetDescendantRectToMyCoords(view, rect);
        source = view;
        this.menu = menu;
        moved = false;
        startX = rect.centerX();
        startY = rect.centerY();
        dragView = new ImageView(launcher);
        dragView.setImageDrawable(image);
        launcher.dragLayer.addView(dragView, new FrameLayout.LayoutParams(size, size));
        moveTo(startX, startY);
        // The original is hidden so only the floating copy shows; endDrag shows it again.
        view.setVisibility(View.INVISIBLE);
    }

    private void moveTo(float x, float y) {
        int size = launcher.getDeviceProfile().iconSizePx;
        dragView.setTranslationX(x - size / 2f);
        dragView.setTranslationY(y - size / 2f);
    }

    /** Takes the touch event, in the drag layer's coordinates, while a drag is in progress. */
    public boolean onControllerTouchEvent(MotionEvent ev) {
        // Outside a drag the event is left to the layer's other handling.
        if (source == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(launcher).getScaledTouchSlop();
                // Within the touch slop the press still counts as a long press: the menu stays
                // open and a release drops nothing.
                if (!moved && Math.hypot(ev.getX() - startX, ev.getY() - startY) > slop) {
                    moved = true;
                    if (menu != null) {
                        menu.dismiss();
                    }
                    // Runs once per drag, on the first move past the slop.
                    AbstractFloatingView.closeAllOpenViews(launcher, false, AbstractFloatingView.TYPE_ALL);
                }
                moveTo(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Kept before endDrag clears source, since the drop needs the view and its tag.
                View dropped = source;
                endDrag();
                // A release without moving leaves the item where it was.
                if (moved) {
                    drop((ItemInfo) dropped.getTag(), dropped, ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    private void endDrag() {
        launcher.dragLayer.removeView(dragView);
        source.setVisibility(View.VISIBLE);
        source = null;
        dragView = null;
        menu = null;
    }

    /** Drops an item on the dock's or the current page's cell under the point, if any. */
    private void drop(ItemInfo info, View view, float x, float y) {
        LauncherModel model = LauncherAppState.getInstance(launcher).getModel();
        // The dock is tried first, and only while visible; a miss there falls back to the current
        // workspace page.
        int container = ItemInfo.CONTAINER_HOTSEAT;
        int screen = 0;
        CellLayout page = launcher.hotseatPages.getCellLayout(0);
        int[] cell = launcher.hotseat.getVisibility() == View.VISIBLE ? page.findCell(launcher.dragLayer, x, y) : null;
        if (cell == null) {
            container = ItemInfo.CONTAINER_DESKTOP;
            screen = launcher.workspace.currentPage;
            page = (CellLayout) launcher.workspace.getChildAt(screen);
            cell = page.findCell(launcher.dragLayer, x, y);
        }
        if (cell == null) {
            return;
        }
        View target = page.getViewInCell(cell);
        // An empty cell takes the item.
        if (target == null) {
            model.moveItem(info, container, screen, cell[0], cell[1]);
        } else if (target != view && info instanceof ShortcutInfo) {
            if (target instanceof FolderIcon) {
                FolderInfo folder = ((FolderIcon) target).folderInfo;
                // Appended after the folder's last item: its rank is the current item count.
                model.moveItem(info, (int) folder.id, 0, folder.contents.size(), 0);
            } else if (target.getTag() instanceof ShortcutInfo) {
                model.createFolder((ItemInfo) target.getTag(), info);
            }
        }
    }
}
