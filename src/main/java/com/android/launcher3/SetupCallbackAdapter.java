/*
 * Runs a deferred Function0 once billing setup reports response code 0 and does nothing for other
 * codes, so a failed connection never runs the task.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class SetupCallbackAdapter implements BillingClientStateListener {
    public final Function0 task;

    public SetupCallbackAdapter(Function0 task) {
        this.task = task;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decodeString(-478321960849L));
        if (billingResult.responseCode == 0) {
            this.task.invoke();
        }
    }

    /**
     * A later disconnect does not run or repeat the task.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
