package com.android.launcher3;

/**
 * Told when a ContentRepository's content changed.
 */
public interface ContentChangeListener {
    /**
     * Carries no data, so the listener must read the content again.
     */
    void onContentChanged();
}
