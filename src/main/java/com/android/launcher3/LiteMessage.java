package com.android.launcher3;

/**
 * The lite message base under the name MessageProto gives it.
 */
public abstract class LiteMessage<M, B> extends ProtoMessage<M, B> {
}
