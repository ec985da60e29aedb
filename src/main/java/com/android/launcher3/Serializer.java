package com.android.launcher3;

import java.io.IOException;

/**
 * Writes values of type T into an encoder context such as a JsonWriter.
 */
public interface Serializer<T> {
    /**
     * Takes Object rather than T, so callers are not type-checked against T.
     */
    void serialize(Object value, Object context) throws IOException;
}
