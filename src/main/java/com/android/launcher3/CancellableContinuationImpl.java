package com.android.launcher3;

/**
 * The cancellable continuation a DispatchedContinuation keeps for reuse; _parentHandle is the
 * handle of its registration with the parent job, if any.
 */
public final class CancellableContinuationImpl {
    /**
     * Volatile, so a handle written on one thread is seen by readers on others.
     */
    public volatile Object _parentHandle;
}
