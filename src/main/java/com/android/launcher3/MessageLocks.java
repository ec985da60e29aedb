package com.android.launcher3;

/**
 * Locks shared by the protocol messages.
 */
public final class MessageLocks {
    /**
     * One lock for all messages, so lazy setup of any of them runs one at a time.
     */
    public static final Object LAZY_INIT_LOCK = new Object();
}
