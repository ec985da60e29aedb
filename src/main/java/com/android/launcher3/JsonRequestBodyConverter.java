/*
 * Retrofit request converter that turns a value into JSON with the supplied Gson type adapter and
 * wraps the bytes in a request body. Output goes through a UTF-8 writer into an in-memory okio
 * buffer, and the body is tagged with the matching application/json UTF-8 media type.
 */
package com.android.launcher3;

import java.io.IOException;
import okhttp3.MediaType;
import okio.Buffer;
import retrofit2.Converter;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

public final class JsonRequestBodyConverter<T> implements Converter {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public static final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
    public static final Charset charset = Charset.forName("UTF-8");

    public JsonRequestBodyConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(final Object value) throws IOException {
        final Buffer buffer = new Buffer();
        final OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), charset);
        final JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, (T) value);
        // Closing flushes the writer chain, so the buffer holds every JSON byte before
        // readByteString drains it.
        jsonWriter.close();
        return new ByteStringRequestBody(JsonRequestBodyConverter.mediaType, buffer.readByteString());
    }
}
