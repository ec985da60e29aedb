package com.android.launcher3;

/**
 * An entry of RepeatedEntryMessage; sharedEmptyArray is made once, under MessageLocks.LAZY_INIT_LOCK.
 */
public final class Entry extends MessageBase {
    /**
     * volatile, so a thread that sees the field set also sees the array it points to.
     */
    public static volatile Entry[] sharedEmptyArray;
}
