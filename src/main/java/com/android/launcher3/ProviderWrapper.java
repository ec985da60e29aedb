package com.android.launcher3;

/**
 * A Provider that asks its ModuleFactory for a new instance on each get().
 */
public final class ProviderWrapper<T> implements Provider<T> {
    public final ModuleFactory factory;

    public ProviderWrapper(ModuleFactory factory) {
        this.factory = factory;
    }

    @Override
    public T get() {
        // The cast to T is unchecked, so a wrong type from the factory fails where the caller uses
        // it, not here.
        return (T) factory.create();
    }
}
