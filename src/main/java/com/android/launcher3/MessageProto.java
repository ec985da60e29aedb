/*
 * Message class in the protobuf-lite style. It holds a label, a tag, flags, a timestamp, a status
 * and four repeated lists, and a bit field records which scalars are set. The lists start out
 * shared, and static helpers such as setEntry copy a list before writing to it. dynamicMethod
 * hands the runtime its default instance, schema, new instances and builders, and the static block
 * registers the default instance.
 */
package com.android.launcher3;

import java.util.List;

public final class MessageProto extends LiteMessage<MessageProto, MessageProtoBuilder> implements MessageAccessor {
    private int bitField0;
    private String label = "";
    private ProtoList<ItemProto> items = (ProtoList<ItemProto>) (ProtoList) ProtoArrayList.EMPTY;
    /**
     * Entries, records and extras start out as the same shared empty list as items, so any write
     * must first go through mutableCopy.
     */
    private ProtoList<EntryProto> entries = (ProtoList<EntryProto>) (ProtoList) items;
    private boolean enabled;
    private ProtoList<RecordProto> records = (ProtoList<RecordProto>) (ProtoList) items;
    private long timestamp;
    private int status;
    private String tag = "";
    private ProtoList<ExtraProto> extras = (ProtoList<ExtraProto>) (ProtoList) items;
    private static final MessageProto DEFAULT_INSTANCE = new MessageProto();

    public static MessageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Copies the list on first write, so the shared empty list is never changed. The index must
     * name an existing element, as List.set requires.
     */
    public static void setEntry(MessageProto message, int index, EntryProto entry) {
        ProtoList<EntryProto> currentEntries = message.entries;
        if (!currentEntries.isModifiable()) {
            message.entries = LiteMessage.mutableCopy(currentEntries);
        }
        message.entries.set(index, entry);
    }

    public static MessageProto getInstance() {
        return MessageProto.DEFAULT_INSTANCE;
    }

    public static MessageProtoBuilder newBuilder() {
        return MessageProto.DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearRecords(MessageProto message) {
        // Points records back at the shared empty list instead of clearing the old list in place.
        message.records = (ProtoList<RecordProto>) (ProtoList) ProtoArrayList.EMPTY;
    }

    public final List<RecordProto> getRecords() {
        // Returns the stored list itself, not a copy.
        return this.records;
    }

    public final List<ItemProto> getItems() {
        return this.items;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Works on method minus one. For example, 6 returns the default instance, 1 returns byte
        // 1, 3 returns the schema, 4 a new message and 5 a builder, while other values return
        // null.
        switch(method - 1) {
            case 5: {
                return MessageProto.DEFAULT_INSTANCE;
            }
            case 0: {
                return ((byte)1);
            }
            case 2: {
                // The four element classes appear in the same order as the list fields are
                // declared.
                Object[] objects = new Object[]{"", "", "", "", "", ItemProto.class, "",
                        EntryProto.class, "", RecordProto.class, "", "",
                        "", ExtraProto.class};
                return new MessageSchemaInfo(MessageProto.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new MessageProto();
            }
            case 4: {
                return new MessageProtoBuilder(null);
            }
        }
        return null;
    }

    public final boolean hasTimestamp() {
        // Bit 0 marks the timestamp, so a bitField0 of 3 makes both hasTimestamp and hasLabel
        // true.
        return (this.bitField0 & 1) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final EntryProto getEntry(int index) {
        // An index outside the current entry count throws.
        return this.entries.get(index);
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 2) != 0;
    }

    public final int getEntryCount() {
        return this.entries.size();
    }

    public final String getLabel() {
        return this.label;
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because that initializer comes earlier in the
        // class.
        LiteMessage.registerDefaultInstance(MessageProto.class, DEFAULT_INSTANCE);
    }
}
