/*
 * Message holding a repeated list of ItemEntry values. A default instance, registered in the
 * static block, backs newBuilder and getDefaultInstance. items starts as the shared empty list,
 * and dynamicMethod answers numbered runtime requests for metadata, new instances and builders.
 */
package com.android.launcher3;

import java.util.List;

public final class ItemList extends ProtoMessage<ItemList, ItemListBuilder> implements ItemListOrBuilder
{
    private static final ItemList                DEFAULT_INSTANCE = new ItemList();
    private              ProtoList<ItemEntry>    items            = (ProtoList<ItemEntry>) (ProtoList) ProtoArrayList.EMPTY;

    static
    {
        ProtoMessage.registerDefaultInstance(ItemList.class, DEFAULT_INSTANCE);
    }

    public static void addItem(ItemList itemList, ItemEntry item)
    {
        // Copy-on-write: the shared EMPTY list is replaced by a mutable copy before the first
        // append, so it is never modified.
        if (!itemList.items.isModifiable())
        {
            itemList.items = ProtoMessage.mutableCopy(itemList.items);
        }
        itemList.items.add(item);
    }

    public static ItemListBuilder newBuilder()
    {
        return ItemList.DEFAULT_INSTANCE.createBuilder();
    }

    public static ItemList getDefaultInstance()
    {
        return ItemList.DEFAULT_INSTANCE;
    }

    public final List<ItemEntry> getItemsList()
    {
        return items;
    }

    public final ItemEntry getFirstItem()
    {
        // Throws when the list is empty, because index 0 does not exist.
        return this.items.get(0);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1)
    {
        // Cases are keyed on method minus one; for example, method 4 reaches case 3 and returns a
        // fresh ItemList.
        switch (method - 1)
        {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", ItemEntry.class};
                return new MessageInfo(ItemList.DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return ItemList.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
