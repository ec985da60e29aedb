package com.android.launcher3;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Small edits of the launcher's preferences; the name argument only names the editor.
 */
public final class PreferenceEditorUtils {
    private PreferenceEditorUtils() {
    }

    public static void putDefaultInt(SharedPreferences prefs, String name, String key, int value) {
        // The name argument is not used; apply() writes in the background.
        prefs.edit().putInt(key, value).apply();
    }

    public static void removePreference(SharedPreferences prefs, String name, String key) {
        // Removing a key that is not there changes nothing.
        prefs.edit().remove(key).apply();
    }

    /**
     * An editor of the preferences; the number only names the editor (a hidden string).
     */
    public static SharedPreferences.Editor edit(long name, SharedPreferences prefs) {
        // A new editor on every call; its changes take effect only once applied or committed.
        return prefs.edit();
    }

    public static void logUnsupportedValue(String prefix, String value, String suffix, String tag) {
        // One warning, with the prefix, value and suffix joined without separators.
        Log.w(tag, prefix + value + suffix);
    }

    /**
     * A StringBuilder that starts with the given text.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends the value and the end text, and returns the whole string.
     */
    public static String appendAndBuild(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
