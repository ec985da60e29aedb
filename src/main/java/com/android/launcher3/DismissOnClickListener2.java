package com.android.launcher3;

import android.content.DialogInterface;

/**
 * Shared stateless dialog click handler that dismisses the dialog whichever button index it
 * receives.
 */
public final class DismissOnClickListener2 implements DialogInterface.OnClickListener {

    public static final DismissOnClickListener2 INSTANCE = new DismissOnClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        boolean atLeastR = SignatureVerifier.isAtLeastR;
        dialog.dismiss();
    }

}
