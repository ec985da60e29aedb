/*
 * Wraps fixed bytes and a media type as an OkHttp request body; each writeTo call writes the same
 * bytes, so the body can be sent more than once.
 */
package com.android.launcher3;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.ByteString;

/**
 * A request body of fixed bytes and a media type.
 */
public final class ByteStringRequestBody extends RequestBody {
    public final MediaType contentType;
    public final ByteString content;

    public ByteStringRequestBody(MediaType contentType, ByteString content) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // A known byte count lets OkHttp send a Content-Length header instead of chunked encoding.
        return content.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
