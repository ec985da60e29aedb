package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

/**
 * An activity's action bar as a SheetView: its display options, its themed context, and the
 * holder of its custom view.
 */
public final class SheetDelegate extends SheetView {
    public final ActionBar actionBar;
    public final ContentHolder contentHolder;

    public SheetDelegate(Activity activity, ActionBar actionBar) {
        this.actionBar = actionBar;
        // The holder is an inner class, so it reaches actionBar through this delegate.
        this.contentHolder = new ContentHolder(activity);
    }

    /** Sets the display options under the mask (ActionBar.DISPLAY_*). */
    public void configure(int options, int mask) {
        actionBar.setDisplayOptions(options, mask);
    }

    @Override
    public View getContentView() {
        return actionBar.getCustomView();
    }

    @Override
    public Context getContext() {
        return actionBar.getThemedContext();
    }

    @Override
    public void setBackground(Drawable bg) {
        actionBar.setBackgroundDrawable(bg);
    }

    @Override
    public void setSlideOffset(float offset) {
        // The slide offset becomes the bar's elevation, in pixels.
        actionBar.setElevation(offset);
    }

    @Override
    public void setSheetOpen(boolean open) {
        // An open sheet shows the up affordance.
        actionBar.setDisplayHomeAsUpEnabled(open);
    }

    /** Sets all the display options at once. */
    @Override
    public void setPeekHeight(int peekHeight) {
        // The int replaces every display flag, unlike configure, which changes only the flags
        // under its mask.
        actionBar.setDisplayOptions(peekHeight);
    }

    /** Shows the custom view or not. */
    @Override
    public void setDraggable(boolean draggable) {
        actionBar.setDisplayShowCustomEnabled(draggable);
    }

    /** The action bar's custom view: its container and the view put into it. */
    public final class ContentHolder {
        private final Activity activity;

        ContentHolder(Activity activity) {
            this.activity = activity;
        }

        /** The bar's own view, the parent custom views are made for; null before it is shown. */
        public ViewGroup getContainerView() {
            // findViewById returns null until the bar's view is in the activity's layout.
            return activity.findViewById(androidx.appcompat.R.id.action_bar);
        }

        public void addView(View view) {
            // Replaces any earlier custom view; the new one fills the bar in both directions.
            actionBar.setCustomView(view, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
