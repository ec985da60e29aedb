/*
 * Invalidates a ContentRepository on content changes, locking its lock object for cache state and
 * then the repository itself for listener calls.
 */
package com.android.launcher3;

import android.database.ContentObserver;

public final class ContentRepositoryObserver extends ContentObserver {
    public final ContentRepository owner;

    public ContentRepositoryObserver(ContentRepository owner) {
        super(null);
        this.owner = owner;
    }

    // Drops the cached value, bumps the shared change counter and notifies listeners.
    @Override
    public final void onChange(boolean selfChange) {
        ContentRepository owner = this.owner;
        synchronized (owner.lock) {
            owner.cachedValue = null;
            ContentVersion.counter.incrementAndGet();
        }
        // The first lock is released before listeners run, so they see the cleared cache.
        synchronized (owner) {
            for (ContentChangeListener listener : owner.listeners) {
                listener.onContentChanged();
            }
        }
    }
}
