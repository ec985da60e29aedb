package com.android.launcher3;

/**
 * Gives the dispatcher tasks run on.
 */
public interface DispatcherProvider {
    TaskDispatcher getDispatcher();
}
