package com.android.launcher3;

/**
 * Builder of MessageProto; the argument only marks the constructor and is not used.
 */
public final class MessageProtoBuilder extends ProtoMessageBuilder<MessageProto, MessageProtoBuilder> implements MessageAccessor {
    public MessageProtoBuilder(Object marker) {
        // Every builder starts from the shared default instance of MessageProto.
        super(MessageProto.getDefaultInstance());
    }
}
