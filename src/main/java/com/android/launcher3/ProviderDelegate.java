package com.android.launcher3;

/**
 * Waits for the value of a ProvidedValueHolder.
 */
public interface ProviderDelegate {
}
