package com.android.launcher3;

/**
 * Values kept by key; an Accessor reads and writes one of them.
 */
public final class ValueStore {
    /**
     * Reads and writes one value of a ValueStore.
     */
    public interface Accessor {
    }
}
