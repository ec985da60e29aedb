package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A view shown over the launcher, in its drag layer, until it is closed.
 */
public abstract class AbstractFloatingView extends LinearLayout {
    public static final int TYPE_ALL = 1023;

    protected boolean isOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract boolean isOfType(int type);

    public abstract void close(boolean animate);

    public abstract void onVisibilityChanged(int visibility);

    public boolean onTouchOutside(MotionEvent ev) {
        return false;
    }

    public final void requestClose(boolean animate) {
        close(animate);
    }

    /** The topmost open floating view of the launcher, or null. */
    public static AbstractFloatingView getTopOpenView(Launcher launcher) {
        DragLayer layer = launcher.dragLayer;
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
