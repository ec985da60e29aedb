package com.android.launcher3;

/**
 * MessageInfo under the name MessageProto uses.
 */
public final class MessageSchemaInfo extends MessageInfo {
    /**
     * Adds nothing; the arguments go to MessageInfo unchanged.
     */
    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
