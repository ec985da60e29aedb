/*
 * Extends BaseTask with access to the task's cancellation exception.
 */
package com.android.launcher3;

import java.util.concurrent.CancellationException;

public interface CancellableTask extends BaseTask {
    CancellationException getCancellationException();
}
