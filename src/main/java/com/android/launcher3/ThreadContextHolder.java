/*
 * Lazily creates one blocking event loop per thread and keeps it in a thread-local, so later calls
 * on that thread reuse it.
 */
package com.android.launcher3;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public final class ThreadContextHolder {
    public static final ThreadContextHolder instance = null;
    public static final ThreadLocal<EventLoop> threadLocal;

    public static final EventLoop getCurrent() {
        EventLoop ref = threadLocal.get();
        // The first call on a thread binds the new loop to the current thread.
        if (ref == null) {
            ref = new BlockingEventLoop(Thread.currentThread());
            threadLocal.set(ref);
        }
        return ref;
    }

    static {
        threadLocal = new ThreadLocal<EventLoop>();
    }
}
