package com.android.launcher3;

/**
 * Writes out buffered data; pendingFlush is set while data waits.
 */
public abstract class FlushController {
    public boolean pendingFlush;

    public abstract void flush();
}
