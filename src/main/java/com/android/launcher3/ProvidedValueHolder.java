package com.android.launcher3;

/**
 * Holds a value that is provided once: providedValue is ProviderState.UNSET until then, and
 * delegate waits for it.
 */
public final class ProvidedValueHolder {
    /**
     * UNSET is a unique object, so no provided value, null included, can be identical to it.
     */
    public Object providedValue = ProviderState.UNSET;
    public ProviderDelegate delegate;
}
