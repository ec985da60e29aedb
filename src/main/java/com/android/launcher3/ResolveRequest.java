package com.android.launcher3;

/**
 * A request to a ValueResolver, by key.
 */
public final class ResolveRequest {
    public final String key;

    public ResolveRequest(String key) {
        // The key is kept as given, with no null or empty check.
        this.key = key;
    }
}
