/*
 * Supplies the floating background colour attribute, resolved against a stored LayoutController
 * each time the no-argument function is invoked.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FloatingBackgroundProvider extends Lambda
        implements Function0 {
    public final LayoutController context;

    @Override
    public Object invoke() {
        return AttrResolver
                .resolve(context, null, projekt.launcher.R.attr.colorBackgroundFloating, null, 5);
    }

    public FloatingBackgroundProvider(LayoutController context) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.context = context;
    }
}
