/*
 * Gson adapter that writes java.sql.Date as text with abbreviated month, day and four-digit year,
 * and parses that text back; FACTORY offers it to Gson.
 */
package com.android.launcher3;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> type) {
            // Only the exact java.sql.Date raw type matches; subclasses get null, so Gson moves on
            // to its next factory.
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state and uses the default locale and time zone, so read and
     * write lock on the adapter to share it.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        synchronized (this) {
            out.value(value == null ? null : dateFormat.format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        synchronized (this) {
            // JSON null is consumed and mapped to a null Date rather than reaching nextString.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // Text not matching the pattern becomes a JsonSyntaxException.
                return new Date(dateFormat.parse(in.nextString()).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }
}
