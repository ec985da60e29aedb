/*
 * Builds a long-press popup that holds a column of shortcut rows, then adds itself to the
 * launcher's drag layer just below the anchor view. populateAndShow fills the rows, places the
 * popup and marks it open. getOpen finds an open popup by scanning the drag layer. close and
 * onTouchOutside undo the placement: they clear isOpen and remove the popup from the layer. The
 * isOpen flag is shared state that ties these steps together, so getOpen and close only act on a
 * popup that populateAndShow has shown.
 */
package com.android.launcher3.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.DragLayer;
import com.android.launcher3.Launcher;
import com.android.launcher3.PopupShortcut;

import java.util.List;

/**
 * A long-press popup of the launcher: a column of shortcuts shown in the drag layer just under the
 * view it was opened for. A tap outside it closes it.
 */
public class PopupContainerWithArrow extends AbstractFloatingView {
    public static final int TYPE_ACTION_POPUP = 1 << 1;

    private final Launcher launcher;

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        setOrientation(VERTICAL);
    }

    /** The open popup of the launcher, or null. */
    public static PopupContainerWithArrow getOpen(Launcher launcher) {
        DragLayer layer = launcher.dragLayer;
        // The scan runs from the last child down, so when several open popups are present, the one
        // added last is returned.
        for (int i = layer.getChildCount() - 1; i >= 0; i--) {
            View child = layer.getChildAt(i);
            if (child instanceof PopupContainerWithArrow && ((PopupContainerWithArrow) child).isOpen) {
                return (PopupContainerWithArrow) child;
            }
        }
        return null;
    }

    /**
     * Shows the shortcuts under the anchor. Deep shortcuts and notifications are not shown by this
     * popup; no caller has any to give.
     */
    public void populateAndShow(View anchor, List<String> shortcutIds, List<Object> notificationKeys,
            List<PopupShortcut> shortcuts, boolean animate) {
        // Converts 12dp to pixels; at a density of 2.0 this gives 24 px. The same value pads each
        // row on all sides and sets the gap between icon and label.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        for (PopupShortcut shortcut : shortcuts) {
            TextView item = new TextView(getContext());
            item.setText(shortcut.labelResId);
            Drawable icon = getContext().getDrawable(shortcut.iconResId);
            item.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            item.setCompoundDrawablePadding(padding);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            // The popup is closed before the shortcut runs, and the shortcut gets the anchor the
            // popup was opened for.
            item.setOnClickListener(v -> {
                close(false);
                shortcut.onClick(launcher, anchor);
            });
            addView(item);
        }

        DragLayer layer = launcher.dragLayer;
        int[] anchorPos = new int[2];
        int[] layerPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        layer.getLocationInWindow(layerPos);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Both positions are in window coordinates, so their difference places the popup inside
        // the drag layer. For example, an anchor at (300, 900) with height 150 and a layer at (0,
        // 63) gives margins of 300 and 987, just under the anchor's bottom edge.
        lp.leftMargin = anchorPos[0] - layerPos[0];
        lp.topMargin = anchorPos[1] - layerPos[1] + anchor.getHeight();
        // isOpen is set before the view is added, so getOpen already finds this popup and close
        // acts on it.
        isOpen = true;
        layer.addView(this, lp);
    }

    @Override
    public boolean isOfType(int type) {
        // type is a bit mask, so any mask that includes the TYPE_ACTION_POPUP bit (value 2)
        // matches, even when other bits are set.
        return (type & TYPE_ACTION_POPUP) != 0;
    }

    @Override
    public void close(boolean animate) {
        // Makes close a no-op on later calls, so a tap on a row after an outside touch does not
        // remove the view twice.
        if (!isOpen) {
            return;
        }
        isOpen = false;
        launcher.dragLayer.removeView(this);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }

    @Override
    public boolean onTouchOutside(MotionEvent ev) {
        // Returns true only when the touch fell outside the popup and closed it; touches inside
        // are left to the rows.
        if (!launcher.dragLayer.isEventOverView(this, ev)) {
            close(true);
            return true;
        }
        return false;
    }
}
