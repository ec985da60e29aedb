/*
 * Dialog click handler that, for whichever button is pressed, calls
 * SignatureVerifier.showGetPlusDialog with the held activity and then dismisses the clicked
 * dialog.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DialogDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        SignatureVerifier.showGetPlusDialog(activity);
        dialog.dismiss();
    }
}
