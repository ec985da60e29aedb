package com.android.launcher3;

/**
 * An item of a MessageProto.
 */
public final class ItemProto {
}
