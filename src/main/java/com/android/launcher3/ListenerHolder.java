package com.android.launcher3;

/**
 * Holds an item's listeners; fields of this type are left out of the saved drawer folders.
 */
public final class ListenerHolder {
}
