package com.android.launcher3;

/**
 * Resolves a request to a value.
 */
public interface ValueResolver {
    /**
     * Returns Object, so the caller casts it to the type it asked for.
     */
    Object resolve(ResolveRequest params);
}
