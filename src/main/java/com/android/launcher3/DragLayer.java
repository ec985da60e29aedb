package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * The launcher's root view, over which floating views are shown.
 */
public class DragLayer extends FrameLayout {
    private final Rect hitRect = new Rect();
    /** The swipes between the home screen and the app drawer; once one starts, it takes the touch. */
    private final AllAppsSwipeController allAppsSwipe;
    private boolean allAppsSwipeActive;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        allAppsSwipe = new AllAppsSwipeController(Launcher.getLauncher(context));
    }

    /** Hands the system bars' insets to the children that keep clear of them. */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        Rect rect = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof InsettableView) {
                ((InsettableView) getChildAt(i)).applyInsets(rect);
            }
        }
        return super.onApplyWindowInsets(insets);
    }

    /** Whether the event falls on the view, in this layer's coordinates. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        view.getGlobalVisibleRect(hitRect);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The visible rect is in screen coordinates, so the event is shifted by this layer's
        // screen position before the test.
        return hitRect.contains((int) ev.getX() + location[0], (int) ev.getY() + location[1]);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag every event is taken, so onTouchEvent hands it to the drag controller.
        if (Launcher.getLauncher(getContext()).isDragActive()) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down goes first to the topmost floating view; if it takes a touch outside itself,
            // the layer keeps the gesture.
            AbstractFloatingView top = AbstractFloatingView.getTopOpenView(Launcher.getLauncher(getContext()));
            if (top != null && top.onTouchOutside(ev)) {
                return true;
            }
        }
        // Fed every event that reaches here, so a swipe can start mid-gesture; once it returns
        // true, the rest arrives in onTouchEvent.
        allAppsSwipeActive = allAppsSwipe.onTouch(ev);
        return allAppsSwipeActive || super.onInterceptTouchEvent(ev);
    }

    /** A drag, once taken from the icon that started it, goes on here. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An active swipe gets the events before the drag controller.
        if (allAppsSwipeActive) {
            return allAppsSwipe.onMotionEvent(ev);
        }
        return Launcher.getLauncher(getContext()).dragController.onControllerTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
