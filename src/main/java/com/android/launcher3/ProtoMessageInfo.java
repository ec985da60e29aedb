package com.android.launcher3;

/**
 * MessageInfo under the name ComparisonRule uses.
 */
public final class ProtoMessageInfo extends MessageInfo {
    public ProtoMessageInfo(Object defaultInstance, String info, Object[] objects) {
        // Passes all three arguments to MessageInfo unchanged.
        super(defaultInstance, info, objects);
    }
}
