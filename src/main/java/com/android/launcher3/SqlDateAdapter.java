package com.android.launcher3;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends JsonValueAdapter<Date> {
    public static final JsonAdapterFactory FACTORY = new JsonAdapterFactory() {
        @Override
        public <T> JsonValueAdapter<T> create(JsonMapper mapper, JsonTypeToken<T> type) {
            // Claims only exactly java.sql.Date; null lets the mapper try other factories.
            return type.rawType == Date.class ? (JsonValueAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so each use is inside synchronized(this).
     */
    public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(JsonOutput out, Date value) {
        synchronized (this) {
            out.writeString(value == null ? null : dateFormat.format(value));
        }
    }

    @Override
    public Date read(JsonInput in) {
        synchronized (this) {
            // A JSON null is consumed and read as null, matching write.
            if (in.peek() == JsonTokenType.NULL) {
                in.skipNull();
                return null;
            }
            try {
                // Text not matching the pattern becomes a JsonFormatException.
                return new Date(dateFormat.parse(in.readString()).getTime());
            } catch (ParseException e) {
                throw new JsonFormatException(e);
            }
        }
    }
}
