package com.android.launcher3;

/**
 * A record of a MessageProto.
 */
public final class RecordProto {
}
