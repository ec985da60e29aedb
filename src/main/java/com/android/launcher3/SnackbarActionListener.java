package com.android.launcher3;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The action button of a Material snackbar: runs the action, then dismisses the snackbar.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    private final Snackbar snackbar;
    private final View.OnClickListener listener;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The action runs first; if it throws, the snackbar is not dismissed.
        listener.onClick(view);
        snackbar.dismiss();
    }
}
