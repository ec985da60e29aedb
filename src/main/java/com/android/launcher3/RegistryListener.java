package com.android.launcher3;

/**
 * A listener held in ListenerRegistry.
 */
public interface RegistryListener {
}
