package com.android.launcher3;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens an editor on preferences that must not be null; the hidden id names them in the error.
 */
public final class PreferenceEditors {
    private PreferenceEditors() {
    }

    public static SharedPreferences.Editor edit(long nameId, SharedPreferences prefs) {
        // A null prefs fails here, with the decoded name in the message, before any editor is
        // made.
        Intrinsics.checkNotNullParameter(prefs, StringDecoder.decodeString(nameId));
        return prefs.edit();
    }
}
