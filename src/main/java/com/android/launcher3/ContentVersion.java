package com.android.launcher3;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts content changes across all repositories.
 */
public final class ContentVersion {
    /**
     * Atomic, so increments from several threads are never lost.
     */
    public static final AtomicInteger counter = new AtomicInteger();
}
