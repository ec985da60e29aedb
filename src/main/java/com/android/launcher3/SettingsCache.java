package com.android.launcher3;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks cached system settings as stale once SettingsObserver sees a change.
 */
public final class SettingsCache {
    /**
     * Atomic, so a change set on the observer's thread is seen by readers on other threads.
     */
    public static final AtomicBoolean settingsChanged = new AtomicBoolean(false);
}
