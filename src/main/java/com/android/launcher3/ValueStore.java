package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept by key; an Accessor reads and writes one of them.
 */
public final class ValueStore {
    public final Map<String, Object> values = new HashMap<>();

    /**
     * Reads and writes one value of a ValueStore.
     */
    public interface Accessor {
    }
}
