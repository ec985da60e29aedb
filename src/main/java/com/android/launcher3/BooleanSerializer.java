/*
 * Writes a Boolean into a JsonWriter through one shared instance, which holds no state.
 */
package com.android.launcher3;

import android.util.JsonWriter;
import java.io.IOException;

/**
 * Writes a Boolean into a JsonWriter.
 */
public final class BooleanSerializer implements Serializer<Boolean> {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    /**
     * The context must be a JsonWriter and the value a Boolean; either cast fails with
     * ClassCastException otherwise.
     */
    @Override
    public void serialize(Object value, Object context) throws IOException {
        ((JsonWriter) context).value((Boolean) value);
    }
}
