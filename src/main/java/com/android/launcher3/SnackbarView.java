/*
 * Floating bottom bar in the launcher's drag layer that shows a label and an optional action, then
 * removes itself. show builds it, adds it with a fade-in and schedules a timed close; close,
 * whether from that timer, a touch outside or a caller, removes it and runs onDismissCallback.
 * isOpen guards close so the removal and callback happen at most once per snackbar, and the 128
 * type bit lets show close an earlier snackbar before adding a new one.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarView extends AbstractFloatingView {

	public static final int DEFAULT_FLAGS = 0;

	/**
	 * Launcher whose drag layer hosts the view; taken from the context in the constructor.
	 */
	public final Launcher launcher;

	/**
	 * Run after the view is removed from the drag layer; may be null.
	 */
	public Runnable onDismissCallback;

	public SnackbarView(Context context, AttributeSet attrs) {
        super(context, null);
		Intrinsics.checkNotNullParameter(context, "context");
		Launcher launcher = Launcher.getLauncher(context);
		Intrinsics.checkNotNullExpressionValue(launcher, "Launcher.getLauncher(context)");
		this.launcher = launcher;
		// Inflates the snackbar layout as children of this view, so show can find the label and
		// action by id.
		LinearLayout.inflate(context, projekt.launcher.R.layout.snackbar, this);
	}

	/**
	 * Shows a snackbar at the bottom of the launcher with the label and, when actionRes is not 0,
	 * an action button; it closes itself after four seconds, on a tap outside it, or on the action.
	 */
	public static SnackbarView show(Launcher launcher, int labelRes, int actionRes, Runnable onDismissed,
			Runnable onActionClicked) {
		// Closes open floating views matching the 128 type bit, which isOfType accepts, so a
		// snackbar still on screen is closed before the new one is added.
		AbstractFloatingView.closeAllOpenViews(launcher, true, 128);
		SnackbarView snackbar = new SnackbarView(launcher, null);
		snackbar.setGravity(android.view.Gravity.CENTER_VERTICAL);
		snackbar.setBackgroundColor(0xFF323232);
		int padding = launcher.getResources().getDimensionPixelSize(projekt.launcher.R.dimen.snackbar_padding);
		snackbar.setPadding(padding, padding, padding, padding);
		((android.widget.TextView) snackbar.findViewById(projekt.launcher.R.id.snackbar_label)).setText(labelRes);
		android.widget.TextView action = snackbar.findViewById(projekt.launcher.R.id.snackbar_action);
		if (actionRes != 0) {
			action.setText(actionRes);
			action.setOnClickListener(new RunnableClickListener(onActionClicked, snackbar));
		} else {
			action.setVisibility(GONE);
		}
		snackbar.onDismissCallback = onDismissed;
		// Marked open before it is added, so the timed close and touches outside can close it.
		snackbar.isOpen = true;
		launcher.dragLayer.addView(snackbar, new android.widget.FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.Gravity.BOTTOM));
		// Starts transparent and fades to full alpha over 180 ms.
		snackbar.setAlpha(0);
		snackbar.animate().alpha(1).withLayer().setDuration(180L).setInterpolator(Interpolators.DECELERATE).start();
		// After four seconds it closes with the fade; if it was already closed, isOpen is false
		// and this does nothing.
		snackbar.postDelayed(() -> snackbar.close(true), 4000L);
		return snackbar;
	}

	@Override
	public void onVisibilityChanged(int visibility) {
	}

	@Override
	public boolean isOfType(int type) {
		// True for any mask containing the 128 bit, e.g. 128 | 1 matches while 1 alone does not.
		if ((type & 128) != 0) {
			return true;
		}
		return false;
	}

	@Override
	public void close(boolean force) {
        // Both branches clear isOpen at once, so a second close during the fade-out is ignored.
        if (isOpen) {
            if (force) {
            	// A forced close fades out over 180 ms and removes the view only when the
            	// animation ends.
            	ViewPropertyAnimator animator = animate().alpha(0).withLayer().setStartDelay(0).setDuration(
                        180L).setInterpolator(
                        Interpolators.FADE_OUT);
                // Reference to onClosed: removes this view and runs the dismiss callback once the fade ends
                final class OnClosedAction extends FunctionReferenceImpl implements Function0 {

                    public OnClosedAction(SnackbarView view) {
                        super(0, view, SnackbarView.class, "onClosed", "onClosed()V", 0);
                    }

                    @Override
                    public Object invoke() {
                        SnackbarView view = (SnackbarView) receiver;
                        view.launcher.dragLayer.removeView(view);
                        Runnable mOnDismissCallback = view.onDismissCallback;
                        if (mOnDismissCallback != null) mOnDismissCallback.run();
                        return Unit.INSTANCE;
                    }
                }
                // Removal and the dismiss callback are deferred to the end of the fade through
                // this wrapped reference.
                animator.withEndAction(new FunctionRunnable(new OnClosedAction(this))).start();
            } else {
                // Stops a fade-in that may still be running before the view is removed at once.
                animate().cancel();
                launcher.dragLayer.removeView(this);
                Runnable mOnDismissCallback = onDismissCallback;
                if (mOnDismissCallback != null) mOnDismissCallback.run();
            }
			isOpen = false;
        }
    }

    @Override
    public boolean onTouchOutside(MotionEvent motionEvent) {
		Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
		// Only a down event landing outside this view closes it; moves and ups are ignored.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                && !launcher.dragLayer.isEventOverView(this, motionEvent)) {
			requestClose(true);
        }
		return false;
    }
}
