/*
 * Shared, stateless dialog click handler that dismisses whichever dialog was clicked and ignores
 * the button index; a null dialog fails the Kotlin non-null check.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class DismissOnClickListener implements DialogInterface.OnClickListener
{
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface,int i)
    {
        Intrinsics.checkNotNullParameter(dialogInterface,"dialogInterface");
        dialogInterface.dismiss();
    }
}
