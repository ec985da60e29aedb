package com.android.launcher3;

import android.view.View;

/**
 * Runs the optional action, then always dismisses the owning popup.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;
    public final SnackbarView owner;

    public RunnableClickListener(Runnable action, SnackbarView owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Runnable runnable = action;
        if (runnable != null) {
            runnable.run();
        }
        SnackbarView popupView = owner;
        // The dismiss callback is cleared first so dismissing from a click does not trigger it.
        popupView.onDismissCallback = null;
        popupView.close(true);
    }
}
