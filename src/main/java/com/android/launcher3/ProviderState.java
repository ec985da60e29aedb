package com.android.launcher3;

/**
 * Marks a ProvidedValueHolder that has no value yet.
 */
public final class ProviderState {
    /**
     * A fresh Object, identical to no value a holder could otherwise be given.
     */
    public static final Object UNSET = new Object();
}
