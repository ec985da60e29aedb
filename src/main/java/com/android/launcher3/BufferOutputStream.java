package com.android.launcher3;

import java.io.OutputStream;
import okio.Buffer;

/**
 * An OutputStream that appends what is written to an okio Buffer.
 */
public final class BufferOutputStream extends OutputStream {
    public final Buffer buffer;

    public BufferOutputStream(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(int b) {
        // Only the low 8 bits of b are written, as OutputStream requires.
        buffer.writeByte((byte) b);
    }

    @Override
    public void write(byte[] data, int offset, int byteCount) {
        buffer.write(data, offset, byteCount);
    }
}
