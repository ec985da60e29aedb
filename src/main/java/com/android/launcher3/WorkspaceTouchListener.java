/*
 * Routes workspace touches: it forwards events to the Workspace, turns a short overview tap into
 * onTap, and runs itself as a delayed Runnable to detect long presses. ACTION_DOWN resets state
 * and, if the point lies inside the padded workspace area, posts the long-press check; run then
 * shows the options popup, dismisses the widget tray, or long-clicks the current page. touchState
 * is shared between onTouch and run, and resetState cancels the pending check. Qualifying up
 * events are also sent to the wallpaper as tap commands.
 */
package com.android.launcher3;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.android.launcher3.views.OptionsPopupView;

public class WorkspaceTouchListener implements View.OnTouchListener, Runnable {
    /**
     * Idle: the general branch of onTouch neither forwards nor consumes events in this state.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_LONG_PRESS_WAITING = 1;
    // The long press has fired; the workspace gesture gets cancelled on the next event
    private static final int TOUCH_STATE_LONG_PRESSED = 2;
    /**
     * Consume every remaining event of the gesture until an up or cancel resets the state.
     */
    private static final int TOUCH_STATE_IGNORE = 3;

    /**
     * Reused on every down to hold the drag layer area minus workspace padding and the touch
     * inset.
     */
    public final Rect touchBounds = new Rect();
    public final PointF downPoint = new PointF();
    public final Launcher launcher;
    /**
     * Only recorded on a down in overview; compared with the up point against touchSlop to detect
     * a tap.
     */
    public float downX;
    public float downY;
    public boolean popupShown;
    public int touchState = TOUCH_STATE_REST;
    public int touchSlop;
    public final Workspace workspace;
    public WorkspaceTouchListener(Launcher launcher, Workspace workspace) {
        this.launcher = launcher;
        this.workspace = workspace;
        touchSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        WallpaperInfo wallpaperInfo = null;
        // True in overview while the workspace is not scrolling; enables the tap branch below.
        boolean hasActiveTouchTarget = launcher.isInState(LauncherState.OVERVIEW) && !workspace.isScrolling(false);
        // While the workspace switches state and the activity is not finishing, every event goes
        // through the general branch.
        boolean workspaceConsumeAction = workspace.isSwitchingState() ? !launcher.isFinishing() : false;
        String wallpaperPackageName = "";
        if (action == MotionEvent.ACTION_DOWN) {
            if (hasActiveTouchTarget) {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
            }
            boolean isLongPressAllowed = isLongPressAllowed();
            if (isLongPressAllowed) {
                DeviceProfile deviceProfile = launcher.getDeviceProfile();
                FrameLayout dragLayer = launcher.dragLayer;
                Rect rect = deviceProfile.workspacePadding;
                // Example: padding left 20 and right 20 on a 1080-wide layer with touchInset 10
                // gives x bounds 30 to 1050.
                touchBounds.set(rect.left, rect.top, dragLayer.getWidth() - rect.right,
                        dragLayer.getHeight() - rect.bottom);
                touchBounds.inset(deviceProfile.touchInset, deviceProfile.touchInset);
                isLongPressAllowed = touchBounds.contains((int) motionEvent.getX(),
                        (int) motionEvent.getY());
            }
            // Clears any long-press callback left from an earlier gesture before a new one may be
            // posted.
            resetState();
            if (isLongPressAllowed) {
                touchState = TOUCH_STATE_LONG_PRESS_WAITING;
                downPoint.set(motionEvent.getX(), motionEvent.getY());
                workspace.postDelayed(this, ViewConfiguration.getLongPressTimeout());
            }
            // Returning true for the down keeps this listener receiving the rest of the gesture.
            workspace.onTouchEvent(motionEvent);return true;
        } else if (action == MotionEvent.ACTION_UP && hasActiveTouchTarget && !(Math.abs(downX - motionEvent.getX()) > touchSlop) && !(Math
                .abs(downY - motionEvent.getY()) > touchSlop)) {
            // Reached on an up in overview that moved at most touchSlop on each axis, e.g. down
            // (100,100), up (105,98) with slop 8.
            workspace.onTap();
            resetState();
            return false;
        } else if ((workspaceConsumeAction) || !launcher.isInState(LauncherState.OVERVIEW) || (action != MotionEvent.ACTION_MOVE && !(action == MotionEvent.ACTION_UP && workspace
                .isScrolling(false)))) {
            // General branch: all events except, in overview and not switching, moves and the up
            // that ends a scroll; those reach the final else.
            boolean result = false;
            if (touchState == TOUCH_STATE_LONG_PRESSED) {
                // The workspace sees a cancel once so it abandons its own gesture; the original
                // action is restored for the checks below.
                motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                workspace.onTouchEvent(motionEvent);
                motionEvent.setAction(action);
                touchState = TOUCH_STATE_IGNORE;
            }
            switch (touchState) {
                case TOUCH_STATE_IGNORE:
                    result = true;
                    break;
                case TOUCH_STATE_LONG_PRESS_WAITING:
                    workspace.onTouchEvent(motionEvent);

                    // Once the workspace's touch state is non-zero it is handling the gesture
                    // itself, so the pending long press is cancelled.
                    if (workspace.touchState != 0) {
                        resetState();
                    }

                    result = true;
                    break;
            }
            // Lifts of any pointer are reported to the wallpaper unless the workspace ignores page
            // touches.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) &&
                    !workspace.isPageTouchIgnored()) {
                CellLayout cl = (CellLayout) workspace.getChildAt(workspace.currentPage);

                if (cl != null) {
                    if (popupShown) {
                        if (launcher != null) {
                            // The wallpaper package is only looked up after the options popup was
                            // shown; otherwise the check below always passes.
                            wallpaperInfo = WallpaperManager.getInstance(launcher).getWallpaperInfo();
                            if (wallpaperInfo != null) {
                                wallpaperPackageName = wallpaperInfo.getPackageName();
                            }
                        }
                    }

                    // After the options popup was shown, taps are not forwarded to a Kustom live wallpaper
                    if (!wallpaperPackageName.equals("org.kustom.wallpaper")) {
                        int[] tempLocation = workspace.tempLocation;
                        workspace.getLocationOnScreen(tempLocation);
                        int actionIndex = motionEvent.getActionIndex();
                        // Converts to screen coordinates: workspace at (0,120) plus pointer
                        // (300,500) gives (300,620).
                        tempLocation[0] += (int) motionEvent.getX(actionIndex);
                        tempLocation[1] += (int) motionEvent.getY(actionIndex);
                        // getAction keeps the pointer index bits, so only a primary ACTION_UP
                        // sends a tap and every pointer up sends secondaryTap.
                        workspace.wallpaperManager.sendWallpaperCommand(workspace.getWindowToken(),
                                motionEvent.getAction() == MotionEvent.ACTION_UP
                                        ? "android.wallpaper.tap" : "android.wallpaper.secondaryTap",
                                tempLocation[0], tempLocation[1], 0, null);
                    }
                }
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                resetState();
            }

            return result;
        } else {
            // Moves, and the up ending a scroll, in overview go straight to the workspace without
            // being consumed here.
            workspace.onTouchEvent(motionEvent);
            return false;
        }
    }

    @Override
    public void run() {
        // Only acts if nothing since the down has reset or advanced the state.
        if (touchState == TOUCH_STATE_LONG_PRESS_WAITING) {
            boolean hasTouchTarget = launcher.isInState(LauncherState.OVERVIEW);
            // Outside overview a long press opens the popup; in overview it long-clicks the
            // current page instead.
            if (isLongPressAllowed() && !hasTouchTarget) {
                touchState = TOUCH_STATE_LONG_PRESSED;
                // Stops the parent from intercepting the rest of the gesture after the long press
                // fires.
                workspace.getParent().requestDisallowInterceptTouchEvent(true);
                workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                boolean isWidgetTrayVisible = launcher.isWidgetTrayOpen();
                boolean isDragging = launcher.isDragActive();
                // With the widget tray open and no drag, the long press only closes the tray;
                // during a drag it does nothing more.
                if (isWidgetTrayVisible || isDragging) {
                    if (isWidgetTrayVisible && !isDragging) {
                        launcher.dismissWidgetTray();
                    }
                } else {
                    launcher.getUserEventDispatcher().logLongPress(1, 0, 1,
                            workspace.currentPage);
                    // Anchored at the down point, not the current finger position.
                    OptionsPopupView.showPopup(launcher, downPoint.x, downPoint.y);
                    // Marks the popup so the following up checks the wallpaper package before
                    // sending a tap.
                    popupShown = true;
                }
            } else if (hasTouchTarget) {
                touchState = TOUCH_STATE_LONG_PRESSED;
                LongClickHandler.INSTANCE.onLongClick(workspace.getChildAt(workspace.currentPage));
            } else {
                // Long press no longer allowed, for example because a drag started, so the gesture
                // returns to rest.
                resetState();
            }
        }
    }

    public final void resetState() {
        // Removing the posted runnable stops a stale long press firing after this gesture ends.
        workspace.removeCallbacks(this);
        touchState = TOUCH_STATE_REST;
        popupShown = false;
    }

    public final boolean isLongPressAllowed() {
        // Drags block long presses; only the NORMAL and OVERVIEW states accept them.
        return !launcher.isDragActive() && (launcher.isInState(LauncherState.NORMAL) || launcher
                .isInState(LauncherState.OVERVIEW));
    }

}
