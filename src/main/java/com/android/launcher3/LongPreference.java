/*
 * Binds one preferences object to one key, so callers read and write that single long without
 * naming the key each time.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

/**
 * A long value kept in shared preferences, 0 when unset.
 */
public final class LongPreference {
    public final SharedPreferences prefs;
    public final String key;

    public LongPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        return prefs.getLong(key, 0L);
    }

    public void set(long value) {
        // apply queues the write to disk and returns at once, without waiting for it to finish.
        prefs.edit().putLong(key, value).apply();
    }
}
