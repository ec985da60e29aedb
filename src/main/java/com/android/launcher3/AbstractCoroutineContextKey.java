package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * A context key that stands for a subtype of the elements of a base key: an element found under
 * the base key is returned for this key when safeCast accepts it.
 */
public abstract class AbstractCoroutineContextKey<B extends CoroutineContext.Element, E extends B>
        implements CoroutineContext.Key<E> {
    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> baseKey;

    public AbstractCoroutineContextKey(CoroutineContext.Key<B> baseKey,
            Function1<CoroutineContext.Element, E> safeCast) {
        this.safeCast = safeCast;
        // A key built on another such key takes that key's base, so every lookup always goes by
        // the root key, however long the chain.
        this.baseKey = baseKey instanceof AbstractCoroutineContextKey
                ? ((AbstractCoroutineContextKey<?, ?>) baseKey).baseKey : baseKey;
    }
}
