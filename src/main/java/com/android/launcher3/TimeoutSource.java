package com.android.launcher3;

import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.Sink;
import okio.Source;
import okio.Timeout;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Tees a source: bytes read are also copied into a buffered sink, which is closed once at end of
 * stream.
 */
public class TimeoutSource implements ByteSource {
    public final Source source;
    public final TimeoutHandler timeoutHandler;
    public final BufferedSink sink;
    /**
     * Set once, either on end of stream or on timeout, so neither the close nor the timeout
     * callback fires twice.
     */
    public boolean closed;

    public TimeoutSource(Sink sink, Source source, TimeoutHandler timeoutHandler, BufferedSink bufferedSink) {
        this.source = source;
        this.timeoutHandler = timeoutHandler;
        this.sink = bufferedSink;
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public long read(Buffer buffer, long byteCount) throws IOException {
        long bytesRead;
        try {
            bytesRead = source.read(buffer, byteCount);
        } catch (Exception e) {
            // The delegate declares no exceptions but may still throw an IOException.
            if (e instanceof IOException && !closed) {
                // An IO failure counts as a timeout and is reported once before rethrowing.
                closed = true;
                ((TimeoutCallbacks.OnTimeout) timeoutHandler).onTimeout();
            }
            throw e;
        }

        if (bytesRead == -1) {
            if (!closed) {
                closed = true;
                sink.close();
            }
            return -1;
        } else {
            // Copy the read bytes to our internal BufferedSink.
            buffer.copyTo(sink.buffer(), buffer.size() - bytesRead, bytesRead);

            // Write the complete segments through to the sink.
            sink.emitCompleteSegments();

            return bytesRead;
        }
    }

    @Override
    public void close() throws IOException {
        // Closing early tries to drain the rest within 100 ms so the sink still gets the data.
        if (!closed) {
            // Attempt to skip as fast as possible the remaining data.
            boolean skipped = Util.skipAll(/* source= */ this, 100, TimeUnit.MILLISECONDS);
            if (!skipped) {
                // The remaining data could not be skipped in time; give up on it.
                closed = true;
                ((TimeoutCallbacks.OnTimeout) timeoutHandler).onTimeout();
            }
        }
        // The delegate is always closed, whether or not draining succeeded.
        source.close();
    }
}
