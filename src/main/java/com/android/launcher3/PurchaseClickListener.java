package com.android.launcher3;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The upsell dialog's in-app purchase button: connects BillingHelper to the billing client and,
 * once set up, starts the Pro purchase on the activity.
 */
public final class PurchaseClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PurchaseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new helper for each click; the callback below captures this same instance.
        final BillingHelper helper = new BillingHelper(activity);
        helper.startConnection(new SetupCallbackAdapter(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Deferred to the setup callback so that the purchase starts on a client whose
                // connection has been set up.
                helper.initializeWithActivity(activity);
                return Unit.INSTANCE;
            }
        }));
    }
}
