package com.android.launcher3;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class WaitTimeResponse {
    public abstract long getNextRequestWaitMillis();

    /**
     * Reads only up to the first nextRequestWaitMillis field; later fields are left unread. Throws
     * if the object ends without that field.
     */
    public static WaitTimeResponse fromJson(Reader reader) throws IOException {
        JsonReader reader_ = new JsonReader(reader);
        try {
            reader_.beginObject();
            while (reader_.hasNext()) {
                String name = reader_.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // The value may be sent either as a string or as a number.
                    if (reader_.peek() == JsonToken.STRING) {
                        return new AutoValue_WaitTimeResponse(
                                Long.parseLong(reader_.nextString()));
                    } else {
                        return new AutoValue_WaitTimeResponse(reader_.nextLong());
                    }
                } else {
                    // Ignore any other field.
                    reader_.skipValue();
                }
            }
            // We reach here when nextRequestWaitMillis field is missing from the response.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the passed Reader, on success and on failure
            // alike.
            reader_.close();
        }
    }

}
