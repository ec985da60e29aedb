package com.android.launcher3;

/**
 * The data a PayloadHolder holds.
 */
public final class Payload {
    public final byte[] bytes;

    public Payload(byte[] bytes) {
        // The array is kept as given, not copied.
        this.bytes = bytes;
    }
}
