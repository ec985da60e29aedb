/*
 * Runnable that marks the presenter's current query as no longer in progress when it runs.
 */
package com.android.launcher3;

public class FlagResetTask implements Runnable {

    public final SearchPresenter presenter;

    public FlagResetTask(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.queryState.inProgress = false;
    }
}
