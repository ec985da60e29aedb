/*
 * On a click, runs an optional action and then closes the owning snackbar with animation.
 */
package com.android.launcher3;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;
    public final SnackbarView owner;

    public RunnableClickListener(Runnable action, SnackbarView owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (action != null) {
            action.run();
        }
        // The dismiss callback is cleared before closing, so close(true) finds no callback to run.
        owner.onDismissCallback = null;
        owner.close(true);
    }
}
