package com.android.launcher3;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener
{
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface,int i)
    {
        NullChecks.checkParameter(dialogInterface,"dialogInterface");
        dialogInterface.dismiss();
    }
}
