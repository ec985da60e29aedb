/*
 * Async source whose value is handed to a caller-supplied result sink.
 */
package com.android.launcher3;

public interface DeferredValue<T> extends AsyncSource {
    public abstract Object deliverTo(ResultSink<? super T> sink);
}
