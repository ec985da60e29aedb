/*
 * Consumer that shows a received query on an active SearchPresenter and then clears the
 * presenter's pending query.
 */
package com.android.launcher3;

public class SearchQueryConsumer implements ResultConsumer {
    public final SearchPresenter presenter;

    public SearchQueryConsumer(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) {
        // Any value that is not a CharSequence throws ClassCastException here.
        CharSequence query = (CharSequence) value;
        if (query != null) {
            if (presenter.isActive()) {
                presenter.showQuery(query);
            }
            // The pending query is cleared even when the presenter is inactive and nothing was
            // shown; a null value skips both steps.
            this.presenter.queryState.setPendingQuery(null);
        }
    }
}
