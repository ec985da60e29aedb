/*
 * Lets plain code act as a lifecycle and saved-state owner. It lazily builds a LifecycleRegistry
 * and a SavedStateRegistryController for itself the first time either is accessed.
 */
package com.android.launcher3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public class LifecycleOwnerDelegate implements SavedStateRegistryOwner {
    public LifecycleRegistry registry = null;
    public SavedStateRegistryController observerHolder = null;

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        // Called first so the controller exists before it is read.
        getLifecycle();
        return observerHolder.getSavedStateRegistry();
    }

    /**
     * registry stays null until getLifecycle or getSavedStateRegistry has run once, so one of them
     * must be called first.
     */
    public void handleEvent(Lifecycle.Event event) {
        registry.handleLifecycleEvent(event);
    }

    @Override
    public Lifecycle getLifecycle() {
        if(registry == null) {
            registry = new LifecycleRegistry(this);
            observerHolder = SavedStateRegistryController.create(this);
        }
        return registry;
    }
}
