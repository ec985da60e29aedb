package com.android.launcher3;

import java.io.IOException;

/**
 * Writes protocol messages into a byte array in the wire format: a varint tag of field number and
 * wire type, then for a message its length and its fields.
 */
public final class CodedOutput {
    private final byte[] buffer;
    private int position;

    public CodedOutput(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * Thrown when the buffer has no room left.
     */
    public static final class WriteException extends IOException {
        public WriteException(int position, int limit) {
            super("CodedOutput was writing to a flat byte array and ran out of space (pos " + position
                    + " limit " + limit + ").");
        }
    }

    public void writeMessage(int fieldNumber, MessageBase message) throws WriteException {
        // Wire type 2 marks a length-delimited field. For example, field 3 gives the tag 3 << 3 |
        // 2 = 26.
        writeRawVarint32((fieldNumber << 3) | 2);
        // The length is written before the fields, so getSerializedSize must match what writeTo
        // writes.
        writeRawVarint32(message.getSerializedSize());
        message.writeTo(this);
    }

    public static int computeMessageSize(int fieldNumber, MessageBase message) {
        int size = message.getSerializedSize();
        return computeRawVarint32Size(fieldNumber << 3) + computeRawVarint32Size(size) + size;
    }

    public void writeRawVarint32(int value) throws WriteException {
        // Writes seven bits per byte, low bits first, with the high bit set while more bytes
        // follow. 300 becomes 0xAC 0x02.
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            // Unsigned shift, so a negative value ends after five bytes instead of looping.
            value >>>= 7;
        }
        writeRawByte(value);
    }

    private void writeRawByte(int value) throws WriteException {
        if (position == buffer.length) {
            throw new WriteException(position, buffer.length);
        }
        buffer[position++] = (byte) value;
    }

    public static int computeRawVarint32Size(int value) {
        // Counts the 7-bit groups needed. Any negative value takes 5 bytes.
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }
}
