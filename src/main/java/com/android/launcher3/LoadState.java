package com.android.launcher3;

/**
 * The loading state of a paged list that ViewHolderIterable reports.
 */
public enum LoadState {
    /**
     * ERROR is kept apart from NOT_LOADING, so a failed load can be told from a finished one.
     */
    LOADING,
    NOT_LOADING,
    ERROR
}
