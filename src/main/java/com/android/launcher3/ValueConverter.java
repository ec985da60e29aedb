/*
 * Reads and writes a value of type S in a ValueStore.
 */
package com.android.launcher3;

public interface ValueConverter<S> extends ValueStore.Accessor {
    S getValue(ValueStore extras);
    void setValue(ValueStore extras, S value);
}
