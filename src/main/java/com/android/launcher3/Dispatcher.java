/*
 * Abstract scheduler that accepts Runnable tasks and reports whether any are pending.
 */
package com.android.launcher3;

public abstract class Dispatcher {

    public abstract void post(Runnable task);

    public abstract boolean isPending();
}
