package com.android.launcher3;

import android.content.SharedPreferences;

/**
 * The stored consent state; getState() is the pending edit, which commit() writes.
 */
public final class ConsentStateStore {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor state;

    public ConsentStateStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public synchronized SharedPreferences.Editor getState() {
        // Created once and then reused, so edits from every caller gather in one editor.
        if (state == null) {
            state = prefs.edit();
        }
        return state;
    }
}
