/*
 * Runnable that applies a captured, possibly null Boolean flag to a FlagRepository, passing true
 * as the second argument.
 */
package com.android.launcher3;

public final class FlagApplyTask implements Runnable {
    public final Boolean mFlag;
    public final FlagRepository store;

    public FlagApplyTask(FlagRepository storeVar, Boolean bool) {
        this.store = storeVar;
        this.mFlag = bool;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.store.applyFlag(this.mFlag, true);
    }
}
