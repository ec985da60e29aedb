package com.android.launcher3;

/**
 * Builder of a lite message: it starts from a new instance that the default instance makes.
 */
public class ProtoMessageBuilder<M, B> {
    public final M instance;

    public ProtoMessageBuilder(M defaultInstance) {
        // The cast fails with ClassCastException unless the default instance is a ProtoMessage.
        this.instance = (M) ((ProtoMessage<?, ?>) defaultInstance).dynamicMethod(4, null, null);
    }
}
