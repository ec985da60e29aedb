/*
 * Base for tasks that record wall-clock and elapsed-realtime start times when built, then run a
 * subclass's execute, sending failures to the wrapped task's error handler.
 */
package com.android.launcher3;

import android.os.SystemClock;

import java.util.Objects;
import com.google.android.gms.common.util.DefaultClock;

public abstract class TimedRunnable implements Runnable {

    public final TaskWrapper task;
    public final long startTimeMillis;
    public final long startElapsedRealtime;
    public final boolean catchErrors;

    public TimedRunnable(TaskWrapper task, boolean catchErrors) {
        this.task = task;
        Objects.requireNonNull((DefaultClock) task.owner);
        this.startTimeMillis = System.currentTimeMillis();
        Objects.requireNonNull((DefaultClock) task.owner);
        this.startElapsedRealtime = SystemClock.elapsedRealtime();
        this.catchErrors = catchErrors;
    }

    @Override
    public final void run() {
        // When the task's catchErrors flag is set, execute is skipped and only onFinished runs.
        if (task.catchErrors) {
            onFinished();
            return;
        }

        try {
            execute();
        } catch (Exception e) {
            // Passes this runnable's own catchErrors flag; onFinished follows only a failure, not
            // a normal return from execute.
            task.handleError(e, false, catchErrors);
            onFinished();
        }
    }

    public abstract void execute();

    public void onFinished() {}
}
