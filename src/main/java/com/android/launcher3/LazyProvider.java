/*
 * Shared provider whose get forwards to a delegate, built once in the constructor by wrapping a
 * ModuleFactory.
 */
package com.android.launcher3;

public final class LazyProvider implements Provider<Dependency> {

    public static final LazyProvider INSTANCE = new LazyProvider();

    public final Provider<Dependency> delegate;

    public LazyProvider() {
        this.delegate = Providers.wrap(new ProviderWrapper<>(new ModuleFactory()));
    }

    @Override
    public final Dependency get() {
        return this.delegate.get();
    }
}
