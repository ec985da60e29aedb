package com.android.launcher3;

/**
 * Holds the shared feature flags values.
 */
public final class FlagsHolder {
    public static final FlagsHolder INSTANCE = new FlagsHolder();
    /**
     * The same object for every getFlags call, shared through INSTANCE.
     */
    private final FlagValue flags = new FlagValue();

    public FlagValue getFlags() {
        return flags;
    }

    /**
     * A long flag value.
     */
    public static final class FlagValue {
        public long value;

        public long getValue() {
            return value;
        }
    }
}
