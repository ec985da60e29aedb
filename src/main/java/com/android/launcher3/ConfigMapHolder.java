package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration values by key; KeySetIterator walks its keys.
 */
public final class ConfigMapHolder {
    /**
     * A plain HashMap, so there is no locking and key order is not fixed.
     */
    public final Map<String, Object> map = new HashMap<>();
}
