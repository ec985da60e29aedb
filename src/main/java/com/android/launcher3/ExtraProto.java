package com.android.launcher3;

/**
 * An extra of a MessageProto.
 */
public final class ExtraProto {
}
