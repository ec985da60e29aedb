package com.android.launcher3;

import java.io.IOException;

/**
 * Writes objects of type T as a whole object into an encoder context.
 */
public interface ValueSerializer<T> {
    /**
     * Value and context are taken as Object, not T, so implementations cast them.
     */
    void encode(Object value, Object context) throws IOException;
}
