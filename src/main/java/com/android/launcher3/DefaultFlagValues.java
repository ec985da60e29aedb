package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * Flag values kept in memory, empty until set.
 */
public final class DefaultFlagValues implements FlagValues {
    public final Map<String, Object> values = new HashMap<>();

    @Override
    public synchronized Object read() {
        return new HashMap<>(values);
    }
}
