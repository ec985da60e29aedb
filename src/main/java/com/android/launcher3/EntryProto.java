package com.android.launcher3;

/**
 * An entry of a MessageProto.
 */
public final class EntryProto {
}
