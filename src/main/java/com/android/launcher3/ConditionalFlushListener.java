/*
 * Listener that flushes its FlushController only when a result is negative and the controller
 * already has a flush pending.
 */
package com.android.launcher3;

public final class ConditionalFlushListener implements ResultNotifier.Listener {

    public final FlushController mContainer;

    public ConditionalFlushListener(FlushController container) {
        mContainer = container;
    }

    @Override
    public final void onResult(boolean shouldProceed) {
        FlushController container = mContainer;
        // A positive result, or no pending flush, leaves the controller untouched.
        if (!shouldProceed && container.pendingFlush) {
            container.flush();
        }
    }
}
