package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home screen's pages: each a CellLayout of the desktop grid with the items placed on it.
 */
public class Workspace extends PagedView<PageIndicatorView> {
    public static int ANIMATION_FLAG;

    public final Launcher launcher;
    public final WallpaperCommands wallpaperManager = new WallpaperCommands();
    public final int[] tempLocation = new int[2];
    /** Nonzero once the current touch has moved past the touch slop. */
    public int touchState;
    private float touchDownX;
    private float touchDownY;
    /** Whether the pages' contents are shown; the hide-content action clears it. */
    public boolean contentVisible = true;
    /** The picker that showPendingPicker opens. */
    public boolean iconPackPickerPending;
    public boolean editPickerPending;
    /** Holds the page listener: the feed's while a feed is attached. */
    public final PageListenerHolder pageListenerHolder = new PageListenerHolder();
    /** The home-screen gestures; once it recognises one, it takes the rest of the touch. */
    public TouchController gestureController;
    private boolean gestureActive;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
    }

    /**
     * Once the controller takes a touch, every later event of that touch goes to it alone, until
     * the next ACTION_DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureController != null) {
            // Each new touch starts with the pages in charge again.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                gestureActive = false;
            }
            if (gestureActive) {
                return gestureController.onMotionEvent(ev);
            }
            if (gestureController.onTouch(ev)) {
                gestureActive = true;
                // The pages get a copy marked ACTION_CANCEL, so they drop the touch they had
                // begun; the copy is recycled and ev is left as it was.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pages handle the event first; the tracking below only records whether the touch has
        // scrolled.
        boolean result = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the slop on either axis marks a scroll; for example, with a slop of
                // 8 px, 9 px sideways counts.
                int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getX() - touchDownX) > slop || Math.abs(ev.getY() - touchDownY) > slop) {
                    touchState = 1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }
        return result;
    }

    /** Whether the pages stand between two pages, moved by a touch or still settling. */
    public boolean isScrolling(boolean touchOnly) {
        // With touchOnly false, settling also counts: on page 2 of width 1080, the pages stand
        // still only at scrollX 2160.
        return touchOnly ? touchState != 0 : touchState != 0 || getScrollX() != currentPage * getWidth();
    }

    /** Whether the launcher is moving between two of its states. */
    public boolean isSwitchingState() {
        // False while the state manager is not yet set.
        return launcher.stateManager != null && launcher.stateManager.transition.isRunning();
    }

    /** Touches that scrolled the pages are no taps on the page. */
    public boolean isPageTouchIgnored() {
        return touchState != 0;
    }

    /** A tap on a page in the overview opens it. */
    public void onTap() {
        if (launcher.isInState(LauncherState.OVERVIEW)) {
            launcher.stateManager.goToState(LauncherState.NORMAL);
        }
    }

    /** Opens the picker asked for: the icon packs, or the pages' editing in the overview. */
    public void showPendingPicker() {
        // Both pickers may be pending; each flag is cleared before its picker opens, so a second
        // call does not open it again.
        if (iconPackPickerPending) {
            iconPackPickerPending = false;
            IconPackPicker.show(launcher);
        }
        if (editPickerPending) {
            editPickerPending = false;
            launcher.stateManager.goToState(LauncherState.OVERVIEW);
        }
    }

    /** Sends the wallpaper its touch commands; the wallpaper service is reached on first use. */
    public final class WallpaperCommands {
        public void sendWallpaperCommand(IBinder windowToken, String action, int x, int y, int z, Bundle extras) {
            // The manager is fetched anew on each call.
            WallpaperManager.getInstance(getContext()).sendWallpaperCommand(windowToken, action, x, y, z, extras);
        }
    }

    /** Holds the workspace's page listener. */
    public static final class PageListenerHolder {
        public Object pageListener;
    }

    /** The first item view on the pages that the matcher takes, or null. */
    public android.view.View getViewForTag(TagMatcher matcher) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a CellLayout, or the cast throws; pages are searched in child
            // order, items in their own order.
            android.view.ViewGroup cells = (android.view.ViewGroup) ((CellLayout) getChildAt(i)).getContents();
            for (int j = 0; j < cells.getChildCount(); j++) {
                if (matcher.evaluate(cells.getChildAt(j))) {
                    return cells.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** Opens the first page. */
    public void setDefaultPage() {
        snapToPage(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The indicator may be unset; the page count is passed again on every scroll, so added or
        // removed pages show at once.
        if (pageIndicator != null) {
            pageIndicator.setContainer(getChildCount(), PageIndicatorView.ContainerType.WORKSPACE);
            pageIndicator.onPageScrolled(getScrollX(), getMaxScrollX());
        }
    }
}
