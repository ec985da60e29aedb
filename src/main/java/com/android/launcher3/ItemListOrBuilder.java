package com.android.launcher3;

/**
 * Implemented by ItemList and its builder.
 */
public interface ItemListOrBuilder {
}
