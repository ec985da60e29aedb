package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches a value read from a content provider; ContentRepositoryObserver drops it when the
 * content changes and tells the listeners.
 */
public final class ContentRepository {
    public final Object lock = new Object();
    /**
     * Volatile, so readers on other threads see the latest value, or that it was dropped.
     */
    public volatile Object cachedValue;
    public final List<ContentChangeListener> listeners = new ArrayList<>();
}
