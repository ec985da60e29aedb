package com.android.launcher3;

/**
 * A value given to a ProvidedValueHolder.
 */
public final class ProviderValue {
    public final Object value;

    public ProviderValue(Object value) {
        // Stored as given; null is not rejected.
        this.value = value;
    }
}
