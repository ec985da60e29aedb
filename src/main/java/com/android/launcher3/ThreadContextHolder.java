package com.android.launcher3;

public final class ThreadContextHolder {
    public static final ThreadContextHolder instance = null;
    public static final ThreadLocal<ThreadContext> threadLocal;

    /**
     * Creates a context for the calling thread on first use; later calls from that thread return
     * the same one.
     */
    public static final ThreadContext getCurrent() {
        ThreadContext ref = threadLocal.get();
        if (ref == null) {
            ref = new ThreadContextImpl(Thread.currentThread());
            threadLocal.set(ref);
        }
        return ref;
    }

    static {
        threadLocal = new ThreadLocal<ThreadContext>();
    }
}
