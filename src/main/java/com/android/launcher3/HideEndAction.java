package com.android.launcher3;

import android.view.View;

/**
 * Ends the hide-content fade of the current page: the faded contents are taken out of the layout.
 */
public final class HideEndAction implements Runnable {
    public final View contentView;
    public final Workspace workspace;

    public HideEndAction(View contentView, Workspace workspace) {
        this.contentView = contentView;
        this.workspace = workspace;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the faded contents take no layout space; contentVisible
        // records that.
        contentView.setVisibility(View.GONE);
        workspace.contentVisible = false;
    }
}
