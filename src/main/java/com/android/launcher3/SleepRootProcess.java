package com.android.launcher3;

import android.util.Log;
import android.view.KeyEvent;

import java.io.IOException;

/**
 * The root lock mode: a root shell, started through su, presses the power key, which turns the
 * screen off and locks the device.
 */
public final class SleepRootProcess {
    private static final String TAG = "SleepRootProcess";

    private SleepRootProcess() {
    }

    /** Runs a command as root and waits for it; false when su is missing or refused it. */
    public static boolean runAsRoot(String command) {
        try {
            // Error output is merged into standard output, so there is a single stream.
            Process process = new ProcessBuilder("su", "-c", command).redirectErrorStream(true).start();
            // Blocks until su exits. Any nonzero exit status, whatever its cause, gives false.
            return process.waitFor() == 0;
        } catch (IOException e) {
            Log.w(TAG, "su is not available", e);
            return false;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the stack still sees the
            // interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** The sleep service; ISleepRootProcess's stub hands remote calls to it. */
    public static class SleepBinder extends ISleepRootProcess.Stub {
        /**
         * Returns at once; the power key press happens later on its own thread.
         */
        @Override
        public void sleep() {
            // su may wait for its grant prompt, so not on the caller's thread.
            new Thread(() -> runAsRoot("input keyevent " + KeyEvent.KEYCODE_POWER), "RootSleep").start();
        }
    }
}
