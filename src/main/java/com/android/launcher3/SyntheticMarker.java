package com.android.launcher3;

/**
 * Marks a synthetic constructor; only null is passed.
 */
public final class SyntheticMarker {
    /**
     * No instance can be made, so the only value of this type is null.
     */
    private SyntheticMarker() {
    }
}
