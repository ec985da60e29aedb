/*
 * Writes a String as a single JSON value through Android's JsonWriter. Both arguments are cast, so
 * a non-String value or a different writer type throws ClassCastException.
 */
package com.android.launcher3;

import android.util.JsonWriter;
import java.io.IOException;

public final class StringSerializer implements Serializer {
    public static final StringSerializer INSTANCE = new StringSerializer();

    @Override
    public void serialize(Object obj, Object jsonWriter) throws IOException {
        String value = (String) obj;
        JsonWriter writer = (JsonWriter) jsonWriter;
        // Reading the field makes sure TypeRegistry is initialized
        TypeRegistry.DateSerializer holder = TypeRegistry.dateSerializer;
        writer.value(value);
    }
}
