package com.android.launcher3;

import java.util.Collections;

/**
 * Flag values kept in memory; nothing sets one, so they read as none.
 */
public final class DefaultFlagValues implements FlagValues {
    @Override
    public Object read() {
        // Always an empty map, so every flag reads as unset.
        return Collections.emptyMap();
    }
}
