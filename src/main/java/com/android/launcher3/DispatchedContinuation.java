/*
 * Wraps a continuation so that resuming it goes through a coroutine dispatcher, either handed off
 * as a task or run at once on the calling thread.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Resumes the wrapped continuation through the dispatcher: on the dispatcher's thread when it
 * asks to dispatch, else directly.
 */
public final class DispatchedContinuation<T> implements Continuation<T> {
    public final CoroutineDispatcher dispatcher;
    public final Continuation<? super T> continuation;
    public volatile CancellableContinuationImpl reusable;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<? super T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    public CancellableContinuationImpl getReusable() {
        return reusable;
    }

    @Override
    public CoroutineContext getContext() {
        // The context is the wrapped continuation's, so the dispatcher decides on that context.
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = continuation.getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            // The result is captured in the task, so the wrapped continuation resumes later, when
            // the dispatcher runs it.
            dispatcher.dispatch(context, () -> continuation.resumeWith(result));
        } else {
            continuation.resumeWith(result);
        }
    }
}
