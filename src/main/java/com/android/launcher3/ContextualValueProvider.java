/*
 * Factory that builds a NamedValue pairing the fixed name with whatever the resolver returns for
 * the Context looked up in the given scope.
 */
package com.android.launcher3;

import android.content.Context;

public final class ContextualValueProvider implements ValueFactory {

    public final String name;
    public final ContextNameResolver formatter;

    public ContextualValueProvider(String name, ContextNameResolver formatter) {
        this.name = name;
        this.formatter = formatter;
    }

    @Override
    public Object create(DependencyScope args) {
        // The scope must be a ScopedDependencies, or the cast throws ClassCastException.
        ScopedDependencies deps = (ScopedDependencies) args;
        return new NamedValue(name, formatter.resolve((Context) deps.get(Context.class)));
    }
}
