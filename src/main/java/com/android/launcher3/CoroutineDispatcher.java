/*
 * Base class for coroutine dispatchers that sits in a coroutine context under the
 * ContinuationInterceptor key. interceptContinuation wraps each continuation in a
 * DispatchedContinuation that works with this dispatcher, and subclasses supply dispatch. get and
 * minusKey answer both the plain interceptor key and polymorphic AbstractCoroutineContextKey
 * lookups, using the key's safe cast to check the element's type. releaseInterceptedContinuation
 * detaches a reusable continuation from its parent handle.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    public static final Key Key = new Key(null);

    public abstract void dispatch(CoroutineContext extras, Runnable runnable);

    /**
     * Returning true by default sends every resumption through dispatch; subclasses may override
     * it to resume in place.
     */
    public boolean isDispatchNeeded(CoroutineContext extras) {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this);
    }

    /**
     * The base key is ContinuationInterceptor.Key and the safe cast is ElementCast, so looking up
     * CoroutineDispatcher.Key finds the interceptor only when it is a dispatcher.
     */
    public static final class Key extends AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher> {
        public Key(DefaultConstructorMarker marker) {
            super(ContinuationInterceptor.Key, ElementCast.INSTANCE);
        }
    }

    public CoroutineDispatcher() {
        super(ContinuationInterceptor.Key);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key ownKey = getKey();
            // A polymorphic key matches when it is this element's own key or when its base key is
            // the own key.
            if (ownKey == abstractKey || abstractKey.baseKey == ownKey) {
                // The safe cast returns null when this element is not of the key's subtype, and
                // the lookup then yields null.
                E e = (E) ((CoroutineContext.Element) abstractKey.safeCast.invoke(this));
                if (e instanceof CoroutineContext.Element) {
                    return e;
                }
                return null;
            }
        } else if (ContinuationInterceptor.Key == key) {
            return (E) this;
        }
        return null;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key ownKey = getKey();
            if (ownKey == abstractKey || abstractKey.baseKey == ownKey) {
                // The element is removed only when the safe cast accepts it; otherwise the context
                // is returned unchanged.
                if (((CoroutineContext.Element) abstractKey.safeCast.invoke(this)) != null) {
                    return EmptyCoroutineContext.INSTANCE;
                }
                return this;
            }
        } else if (ContinuationInterceptor.Key == key) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    @Override
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return new DispatchedContinuation<>(this, continuation);
    }

    @Override
    public void releaseInterceptedContinuation(Continuation<?> continuation) {
        // The cast assumes the continuation was created by interceptContinuation above.
        CancellableContinuationImpl reusable = ((DispatchedContinuation) continuation).getReusable();
        if (reusable != null) {
            DisposableHandle disposableHandle = (DisposableHandle) reusable._parentHandle;
            if (disposableHandle != null) {
                disposableHandle.dispose();
            }
            // After disposing, the parent handle is set to NonDisposableHandle, whose dispose does
            // nothing.
            reusable._parentHandle = NonDisposableHandle.INSTANCE;
        }
    }
}
