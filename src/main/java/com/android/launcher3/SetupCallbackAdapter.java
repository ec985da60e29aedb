package com.android.launcher3;

/**
 * Runs the deferred task only after setup succeeds; a failed setup drops it without any callback.
 */
public final class SetupCallbackAdapter implements BillingClientStateListener {
    public final ResultTask task;

    public SetupCallbackAdapter(ResultTask task) {
        this.task = task;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decodeString(-478321960849L));
        if (billingResult.responseCode == 0) {
            this.task.call();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
