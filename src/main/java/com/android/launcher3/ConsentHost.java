package com.android.launcher3;

/**
 * Holds the ConsentManager that consent tasks work on.
 */
public final class ConsentHost {
    /**
     * Fixed at construction, so consent tasks reach the manager through this field.
     */
    public final ConsentManager manager;

    public ConsentHost(ConsentManager manager) {
        this.manager = manager;
    }
}
