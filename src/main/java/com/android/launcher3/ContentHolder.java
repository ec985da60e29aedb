/*
 * Immutable holder that pairs a coroutine scope and an int id with a Future; it only stores the
 * references and runs or cancels nothing.
 */
package com.android.launcher3;

import java.util.concurrent.Future;
import kotlinx.coroutines.CoroutineScope;

public final class ContentHolder {
    public final CoroutineScope scope;
    public final int id;
    public final Future<?> future;

    public ContentHolder(CoroutineScope scope, int id, Future<?> future) {
        this.scope = scope;
        this.id = id;
        this.future = future;
    }
}
