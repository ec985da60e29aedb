/*
 * Pages the hotseat's CellLayout children, one child per page. Scrolling feeds the page indicator
 * with the page count and scroll position unless the device uses a vertical bar layout. Touches
 * reach the pager only after the launcher's drag controller declines them and only in the states
 * that allowTouchEvents accepts.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.HotseatLongClickListener;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.PageIndicatorView;
import com.android.launcher3.PagedView;

public class HotseatPagedView extends PagedView<PageIndicatorView> {

    public final Launcher launcher;

    public HotseatPagedView(Context context, AttributeSet set) {
        super(context, set);
        launcher = Launcher.getLauncher(context);

        setOnLongClickListener(new HotseatLongClickListener(this));
    }

    /**
     * A cast of the child at index. getChildAt gives null for an out-of-range index.
     */
    public CellLayout getCellLayout(int index) {
        return (CellLayout) getChildAt(index);
    }

    @Override
    public View getPageAt(int i) {
        return (CellLayout) getChildAt(i);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Skipped when there is no indicator or the hotseat sits in a vertical bar.
        if (pageIndicator != null && !launcher.getDeviceProfile().isVerticalBarLayout()) {
            pageIndicator.setContainer(getChildCount(), PageIndicatorView.ContainerType.HOTSEAT);
            pageIndicator.onPageScrolled(getScrollX(), getMaxScrollX());
        }
    }

    // Touch events reach the pager only when the launcher does not consume them and the hotseat has several pages.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit order matters: the drag controller sees every event first, and super's
        // paging logic runs only when the drag controller declines the event and touches are
        // allowed.
        return !launcher.dragController.onControllerTouchEvent(event) && allowTouchEvents() && super.onTouchEvent(event);
    }

    // Can touch events be allowed for the given hotseat layout?
    private boolean allowTouchEvents() {
        // OVERVIEW counts only after its state transition has finished. Every other state blocks
        // paging.
        return getChildCount() > 1 && (
                launcher.isInState(LauncherState.NORMAL) ||
                        (launcher.isInState(LauncherState.OVERVIEW) &&
                                !launcher.stateManager.transition.isRunning())
        );
    }

    /**
     * Without an indicator this returns a new PageIndicatorView on each call, which this view does
     * not keep.
     */
    public PageIndicatorView getHotseat() {
        if (pageIndicator == null)
            return new PageIndicatorView(this.getContext());
        return (PageIndicatorView) pageIndicator;
    }

}
