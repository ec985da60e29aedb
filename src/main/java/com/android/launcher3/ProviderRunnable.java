/*
 * Stores a value into a provider holder and refuses if one is already there. In the same step it
 * takes the holder's delegate out under the holder's lock.
 */
package com.android.launcher3;

import java.util.Objects;

public final class ProviderRunnable implements Runnable {
    public final ProvidedValueHolder provider;
    public final ProviderValue value;

    public ProviderRunnable(ProvidedValueHolder provider, ProviderValue value) {
        this.provider = provider;
        this.value = value;
    }

    @Override
    public void run() {
        int initMarker = Limits.INIT_MARKER;
        // A second run fails here, because the first one replaced UNSET with value, unless value
        // is itself UNSET.
        if (provider.providedValue != ProviderState.UNSET) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ProviderDelegate delegate;
        // Clearing the delegate and storing the value under the holder's lock makes both changes
        // together for any code that also locks the holder.
        synchronized (provider) {
            delegate = provider.delegate;
            provider.delegate = null;
            provider.providedValue = value;
        }
        // The delegate that was taken must be non-null and a ProviderDelegateImpl. Otherwise the
        // cast or requireNonNull throws, after the value has already been stored.
        Objects.requireNonNull((ProviderDelegateImpl) delegate);
    }
}
