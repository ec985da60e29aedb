/*
 * A scoped coroutine that forwards its own result to an outer continuation, the observer. Before
 * forwarding, both completion paths turn the raw completion state into a Result. afterResume
 * resumes the observer directly, while afterCompletion goes through the observer's interceptor
 * with cancellable resumption. Stack-frame queries delegate to the observer when it is itself a
 * frame.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class ObserverSubscriber<T> extends AbstractCoroutine<T> implements CoroutineStackFrame {
    public final Continuation<T> observer;

    public ObserverSubscriber(CoroutineContext parentContext, Continuation<? super T> observer) {
        // The two flags fill AbstractCoroutine's initParentJob and active parameters, so the
        // coroutine is attached to the parent job and starts active.
        super(parentContext, true, true);
        this.observer = (Continuation<T>) observer;
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void afterResume(Object data) {
        observer.resumeWith(CompletionStateKt.recoverResult(data, this.observer));
    }

    @Override
    public void afterCompletion(Object error) {
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.observer), CompletionStateKt.recoverResult(error, observer), null);
    }



    @Override
    public final CoroutineStackFrame getCallerFrame() {
        return observer instanceof CoroutineStackFrame ? (CoroutineStackFrame) observer : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }
}
