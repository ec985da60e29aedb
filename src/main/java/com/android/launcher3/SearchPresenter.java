package com.android.launcher3;

/**
 * Shows search queries while it is active; queryState holds a query waiting to be shown.
 */
public class SearchPresenter {
    public final QueryState queryState = new QueryState();
    public boolean active;
    public CharSequence shownQuery;

    public boolean isActive() {
        return active;
    }

    public void showQuery(CharSequence query) {
        // Only records the query; it does not check whether the presenter is active.
        shownQuery = query;
    }

    /**
     * A query waiting to be shown, and whether a search is running.
     */
    public static final class QueryState {
        public CharSequence pendingQuery;
        public boolean inProgress;

        public void setPendingQuery(CharSequence query) {
            // Replaces any earlier pending query, so only the latest one is kept.
            pendingQuery = query;
        }
    }
}
