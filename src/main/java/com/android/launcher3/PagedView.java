/*
 * Lays its children side by side, each one view wide, and scrolls between them. A drag past the
 * touch slop moves the scroll directly, kept between the first and last page. On release the view
 * snaps to the next, previous or same page. The touch handlers, snapToPage and layout share
 * currentPage and the scroller, and computeScroll advances a snap animation frame by frame.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of full-size pages that a horizontal swipe moves between; its page indicator follows.
 */
public abstract class PagedView<T extends View> extends ViewGroup {
    public static final Matrix sTempMatrix = new Matrix();

    public int currentPage;
    protected T pageIndicator;
    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void setPageIndicator(T indicator) {
        pageIndicator = indicator;
    }

    /**
     * Returns the left edge of the last page: three pages 1080 px wide give 2160. With no pages,
     * the max keeps the result at 0 instead of minus one width.
     */
    public int getMaxScrollX() {
        return Math.max(0, (getChildCount() - 1) * getWidth());
    }

    public void snapToPage(int page) {
        // With no children, the min gives -1 and the max lifts it to 0.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // startScroll takes a distance, not a target: from scrollX 500 to page 1 at width 1080, dx
        // is 580.
        scroller.startScroll(getScrollX(), 0, currentPage * getWidth() - getScrollX(), 0);
        // invalidate starts the redraw that calls computeScroll, which moves the scroll step by
        // step.
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the chain of
        // redraws.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page gets exactly the view's size minus padding, whatever it asks for.
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages are spaced by the full view width, so page i starts at i times the width;
            // padding only insets each page.
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // While a snap is animating, the scroller keeps control; otherwise the scroll is put back
        // on the current page, as after a change of width.
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
        // The page indicator learns the pages after each layout too, not only when they scroll.
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal move beyond the slop, with more than one page, takes the
                // gesture from the children; taps and short moves stay with them.
                if (Math.abs(ev.getX() - downX) > touchSlop && getChildCount() > 1) {
                    dragging = true;
                    // lastX restarts here so the first drag step in onTouchEvent does not jump by
                    // the slop.
                    lastX = ev.getX();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The scroll moves against the finger: a finger moving 30 px left raises
                    // scrollX by 30, clamped to 0..getMaxScrollX.
                    int x = getScrollX() + Math.round(lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Release decides by the total distance from the down point. At width 1080 the
                    // threshold is 270: more than that leftward goes to the next page, rightward
                    // to the previous one, and snapToPage clamps past either end.
                    float moved = downX - ev.getX();
                    int page = currentPage;
                    if (moved > getWidth() / 4f) {
                        page++;
                    } else if (moved < -getWidth() / 4f) {
                        page--;
                    }
                    snapToPage(page);
                }
                // Reset after every gesture, so the next one takes over only after crossing the
                // slop again.
                dragging = false;
                return true;
        }
        return false;
    }

    /** Chooses the views that count as shown. */
    public interface ViewFilter {
        boolean isVisible(View child);
    }
}
