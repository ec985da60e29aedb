/*
 * ValueResolver that ignores its value type and resolves every request to null.
 */
package com.android.launcher3;

public class NullResultProvider implements ValueResolver {
    public NullResultProvider(ValueType dataType) {
    }

    @Override
    public Object resolve(ResolveRequest params) {
        return null;
    }
}
