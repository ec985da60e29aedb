package com.android.launcher3;

/**
 * Builder of ItemList; the argument only marks the constructor and is not used.
 */
public final class ItemListBuilder extends ProtoMessageBuilder<ItemList, ItemListBuilder> implements ItemListOrBuilder {
    public ItemListBuilder(Object marker) {
        // Starts from the default ItemList; the marker argument is dropped.
        super(ItemList.getDefaultInstance());
    }
}
