/*
 * A base continuation that carries a coroutine context and tracks an intercepted continuation, so
 * that continuation can be handed back to the context's interceptor. Subclasses receive their
 * context either explicitly or from the owner passed in. releaseIntercepted looks up the
 * ContinuationInterceptor in that context and leaves activeOwner set to the completed marker.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractStateHolder extends BaseContinuationImpl {
    /**
     * Set elsewhere to the intercepted continuation. Release is skipped when this is null or is
     * this object, and the field always ends as CompletedContinuation.INSTANCE.
     */
    public transient Continuation<Object> activeOwner;
    public final CoroutineContext extras;

    public AbstractStateHolder(Continuation<Object> owner, CoroutineContext extras) {
        super(owner);
        this.extras = extras;
    }

    /**
     * Takes extras from the owner; with a null owner extras stays null, which getContext does not
     * accept.
     */
    public AbstractStateHolder(Continuation<Object> owner) {
        super(owner);
        this.extras = owner == null ? null : owner.getContext();
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> owner = activeOwner;
        if (owner != null && owner != this) {
            CoroutineContext extras = this.extras;
            Intrinsics.checkNotNull(extras);
            int initMarker = Keys.INIT_MARKER;
            // The interceptor is looked up by its key and must be present, because checkNotNull
            // throws when the context has none.
            CoroutineContext.Element entry = extras.get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(entry);
            ((ContinuationInterceptor) entry).releaseInterceptedContinuation(owner);
        }
        activeOwner = CompletedContinuation.INSTANCE;
    }

    @Override // kotlin.coroutines.Continuation
    public CoroutineContext getContext() {
        CoroutineContext extras = this.extras;
        Intrinsics.checkNotNull(extras);
        return extras;
    }
}
