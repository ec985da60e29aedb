package com.android.launcher3;

/**
 * Marks the synthetic constructor of UserImpl; only null is passed.
 */
public final class UserImpl$ConstructorMarker {
    private UserImpl$ConstructorMarker() {
    }
}
