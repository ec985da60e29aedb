package com.android.launcher3;

import android.view.IRecentsAnimationRunner;

/**
 * Constructor ignores both arguments.
 */
public class RecentsAnimationRunnerImpl extends IRecentsAnimationRunner.Stub {
    public RecentsAnimationRunnerImpl(RecentsCallback callback, RecentsHandler handler) {}
}
