package com.android.launcher3;

/**
 * Forwards each emitted value to the wrapped continuation and reports errors instead of resuming
 * it.
 */
public class ObserverSubscriber<T> extends BaseSubscriber<T> implements StackFrame {
    public final Continuation<T> observer;

    public ObserverSubscriber(ExecutionContext value, Continuation<? super T> observer) {
        super(value, true);
        // Unchecked cast: the continuation only ever receives T values here.
        this.observer = (Continuation<T>) observer;
    }

    @Override
    public final boolean isPropagating() {
        return true;
    }

    @Override
    public void onNext(Object data) {
        Object data_ = CollectionUtils.toResult(data, this.observer);
        observer.resumeWith(data_);
    }

    @Override
    public void onError(Object error) {
        ErrorReporter.report(CollectionUtils.getObserverName(this.observer), CollectionUtils.toResult(error, observer), null, 2);
    }


}
