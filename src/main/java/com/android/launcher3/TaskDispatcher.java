package com.android.launcher3;

/**
 * What tasks are dispatched to; a DispatcherProvider hands one out.
 */
public final class TaskDispatcher {
}
