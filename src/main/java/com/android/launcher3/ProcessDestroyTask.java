/*
 * TimerTask that forcibly destroys the process it holds when it fires, putting a time limit on a
 * spawned process.
 */
package com.android.launcher3;

import java.util.TimerTask;

public final class ProcessDestroyTask extends TimerTask {
    public final Process process;

    public ProcessDestroyTask(Process process) {
        this.process = process;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.process.destroyForcibly();
    }
}
