package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view shown over the launcher, in its drag layer, until it is closed.
 */
public abstract class AbstractFloatingView extends LinearLayout {
    /**
     * The default isOfType matches any mask sharing a bit with this one.
     */
    public static final int TYPE_ALL = 1023;

    protected boolean isOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the view is of one of the types in the mask; by default it is of every type. */
    public boolean isOfType(int type) {
        // A mask with none of these bits, such as 0, matches no view of this default.
        return (type & TYPE_ALL) != 0;
    }

    /** By default the view leaves the drag layer at once. */
    public void close(boolean animate) {
        // Cleared before removal, so getTopOpenView and closeAllOpenViews skip this view even
        // while it is still a child.
        isOpen = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** By default the view closes once it is no longer shown. */
    public void onVisibilityChanged(int visibility) {
        if (visibility != VISIBLE) {
            close(false);
        }
    }

    public boolean onTouchOutside(MotionEvent ev) {
        return false;
    }

    /**
     * Final, so every request to close goes through close.
     */
    public final void requestClose(boolean animate) {
        close(animate);
    }

    /** The topmost open floating view of the launcher, or null. */
    public static AbstractFloatingView getTopOpenView(Launcher launcher) {
        DragLayer layer = launcher.dragLayer;
        // Walks from the last child, which draws on top, so the first open view found is the
        // topmost.
        for (int i = layer.getChildCount() - 1; i >= 0; i--) {
            if (layer.getChildAt(i) instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) layer.getChildAt(i);
                if (view.isOpen) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Closes the launcher's open floating views of the given types. */
    public static void closeAllOpenViews(Launcher launcher, boolean animate, int typeMask) {
        DragLayer layer = launcher.dragLayer;
        // Walks backwards so a child removed by close doesn't shift the indices still to visit.
        for (int i = layer.getChildCount() - 1; i >= 0; i--) {
            if (layer.getChildAt(i) instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) layer.getChildAt(i);
                if (view.isOpen && view.isOfType(typeMask)) {
                    view.close(animate);
                }
            }
        }
    }
}
