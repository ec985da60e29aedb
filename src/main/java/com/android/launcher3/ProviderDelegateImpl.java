package com.android.launcher3;

/**
 * The ProviderDelegate registered with a ProvidedValueHolder.
 */
public final class ProviderDelegateImpl implements ProviderDelegate {
}
