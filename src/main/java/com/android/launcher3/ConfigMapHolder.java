package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration values by key; KeySetIterator walks its keys.
 */
public final class ConfigMapHolder implements Iterable<String> {
    public final Map<String, Object> map = new HashMap<>();

    @Override
    public java.util.Iterator<String> iterator() {
        return new KeySetIterator(this);
    }
}
