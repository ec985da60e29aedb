/*
 * Holds the settings used to write values as JSON: two per-class handler maps, a fallback for
 * types with no registered handler, and a flag for emitting nulls. The constructor preloads
 * handlers for String, Boolean and Date. Date values are written as UTC ISO-8601 text by the
 * nested DateSerializer.
 */
package com.android.launcher3;

import android.util.JsonWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class TypeRegistry implements Typed<TypeRegistry> {

    public static final class DateSerializer implements Serializer {
        public static final DateFormat isoFormat;

        static {
            // The pattern always prints a literal Z, so the time zone is set to UTC below;
            // otherwise the text would show local time labelled as UTC.
            DateFormat dateFormat =
                    new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            Locale.US);
            isoFormat = dateFormat;
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public DateSerializer(SyntheticMarker marker) {}

        @Override
        public void serialize(Object value, Object context) throws IOException {
            // The value must be a Date and the context a JsonWriter, or the casts throw
            // ClassCastException. For example, epoch zero is written as 1970-01-01T00:00:00.000Z.
            Date date = (Date) value;
            ((JsonWriter) context).value(isoFormat.format(date));
        }
    }

    public static final DateSerializer dateSerializer = new DateSerializer(null);
    public final Map<Class<?>, ValueSerializer<?>> serializers;
    public final Map<Class<?>, Serializer<?>> deserializers;
    public ValueSerializer<Object> fallbackSerializer;
    public boolean serializeNulls;

    public TypeRegistry() {
        this.serializers = new HashMap<>();
        this.deserializers = new HashMap<>();
        this.fallbackSerializer = DefaultSerializer.INSTANCE;
        this.serializeNulls = false;
        this.deserializers.put(String.class, StringSerializer.INSTANCE);
        // Each registration removes the same class from the other map, so that class has a handler
        // in only one of them.
        this.serializers.remove(String.class);
        this.deserializers.put(Boolean.class, BooleanSerializer.INSTANCE);
        this.serializers.remove(Boolean.class);
        this.deserializers.put(Date.class, dateSerializer);
        this.serializers.remove(Date.class);
    }
}
