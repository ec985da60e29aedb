/*
 * Holds one volatile shared instance slot and a set of registered listeners.
 */
package com.android.launcher3;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    public static volatile ListenerRegistry instance;
    public final Set<RegistryListener> listeners = new HashSet<>();
}
