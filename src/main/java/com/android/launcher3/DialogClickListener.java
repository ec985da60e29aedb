/*
 * A dialog button handler whose action is fixed at construction by the which field, not by the
 * button index passed to onClick. target must be a SettingsHost in both handled cases.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import projekt.launcher.App;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final Object target;

    public DialogClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                ((SettingsHost) this.target).outer.pagesLocked = false;
                break;
            // Unlocks pages and also saves the unlock in preferences, where commit writes
            // synchronously. Case 0, by contrast, changes only the in-memory flag.
            case 1:
                ((SettingsHost) target).outer.pagesLocked = false;
                final SharedPreferences.Editor editor = App.getPreferences().prefs.edit();
                Intrinsics.checkNotNullParameter(editor, "editor");
                editor.putBoolean("pages_lock_desktop", false);
                editor.commit();
                break;
            default:
                throw null;
        }
    }
}
