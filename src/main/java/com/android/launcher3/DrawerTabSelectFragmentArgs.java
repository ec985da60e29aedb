/*
 * Reads the chosen apps from a navigation Bundle, failing with IllegalArgumentException when the
 * key is absent or holds null, and keeps them as a typed array.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

/**
 * The argument of the drawer tab and folder selection pages (navigation graph argument
 * "selectedItems"): the apps already chosen.
 */
public final class DrawerTabSelectFragmentArgs implements NavArgs {
    private final ComponentName[] selectedItems;

    private DrawerTabSelectFragmentArgs(ComponentName[] selectedItems) {
        this.selectedItems = selectedItems;
    }

    public static DrawerTabSelectFragmentArgs fromBundle(Bundle bundle) {
        // The class loader has to be set so the ComponentName parcels inside the bundle can be
        // unparceled.
        bundle.setClassLoader(DrawerTabSelectFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("selectedItems")) {
            throw new IllegalArgumentException("Required argument \"selectedItems\" is missing and does not have an android:defaultValue");
        }
        Parcelable[] items = bundle.getParcelableArray("selectedItems");
        if (items == null) {
            throw new IllegalArgumentException("Argument \"selectedItems\" is marked as non-null but was passed a null value.");
        }
        ComponentName[] selected = new ComponentName[items.length];
        // getParcelableArray gives a Parcelable[] that can't be cast to ComponentName[], so the
        // items are copied one by one; an item of another type makes arraycopy throw
        // ArrayStoreException.
        System.arraycopy(items, 0, selected, 0, items.length);
        return new DrawerTabSelectFragmentArgs(selected);
    }

    public ComponentName[] getSelectedItems() {
        // The stored array itself is returned, so changes to it show in later calls.
        return selectedItems;
    }
}
