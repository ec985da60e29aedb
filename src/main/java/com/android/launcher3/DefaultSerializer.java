package com.android.launcher3;

import java.io.IOException;

/**
 * The serializer for types that have none: it fails, naming the type.
 */
public final class DefaultSerializer implements ValueSerializer<Object> {
    public static final DefaultSerializer INSTANCE = new DefaultSerializer();

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Always throws; a null value fails earlier with a NullPointerException, since its class
        // names the type.
        throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
