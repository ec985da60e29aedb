package com.android.launcher3;

/**
 * Base dispatcher element stored under Keys.Key. Its own Key is a subkey that uses Keys.Key as its
 * base.
 */
public abstract class CoroutineDispatcher extends AbstractElement implements Keys {
    public static final Key Key = new Key(null);

    public abstract void dispatch(Extras extras, Runnable runnable);

    /**
     * Dispatches every time by default. Subclasses may override this.
     */
    public boolean isDispatchNeeded(Extras extras) {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + CollectionUtils.identityHashCode(this);
    }

    public static final class Key extends AbstractKey<Keys, CoroutineDispatcher> {
        public Key(DefaultConstructorMarker marker) {
            super(Keys.Key.INSTANCE, ElementCast.INSTANCE);
        }
    }

    public CoroutineDispatcher() {
        super(Keys.Key.INSTANCE);
    }

    /**
     * A polymorphic key matches when it is this element's key or has it as base, and its safe cast
     * accepts this. A plain key matches only Keys.Key.
     */
    @Override
    public <E extends Extras.Element> E get(Extras.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractKey) {
            AbstractKey abstractKey = (AbstractKey) key;
            Extras.Key ownKey = getKey();
            if (ownKey == abstractKey || abstractKey.baseKey == ownKey) {
                E e = (E) ((Extras.Element) abstractKey.safeCast.invoke(this));
                if (e instanceof Extras.Element) {
                    return e;
                }
                return null;
            }
        } else if (Keys.Key.INSTANCE == key) {
            return (E) this;
        }
        return null;
    }

    /**
     * Mirrors get: removing a matching key leaves the empty context, and any other key leaves this
     * element unchanged.
     */
    @Override
    public Extras minusKey(Extras.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractKey) {
            AbstractKey abstractKey = (AbstractKey) key;
            Extras.Key ownKey = getKey();
            if (ownKey == abstractKey || abstractKey.baseKey == ownKey) {
                if (((Extras.Element) abstractKey.safeCast.invoke(this)) != null) {
                    return EmptyContext.INSTANCE;
                }
                return this;
            }
        } else if (Keys.Key.INSTANCE == key) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }

    /**
     * Creates a new wrapper on each call. releaseInterceptedContinuation expects to receive one of
     * these back.
     */
    @Override
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return new DispatchedContinuation<>(this, continuation);
    }

    @Override
    public void releaseInterceptedContinuation(Continuation<?> continuation) {
        // The cast assumes the continuation came from interceptContinuation.
        CancellableContinuationImpl reusable = ((DispatchedContinuation) continuation).getReusable();
        if (reusable != null) {
            DisposableHandle disposableHandle = (DisposableHandle) reusable._parentHandle;
            if (disposableHandle != null) {
                disposableHandle.dispose();
            }
            // Replaces the parent handle with EmptyHandle so the reused continuation keeps no
            // reference to the disposed parent.
            reusable._parentHandle = EmptyHandle.INSTANCE;
        }
    }
}
