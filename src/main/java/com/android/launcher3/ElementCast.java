/*
 * Serves as the safe cast for CoroutineDispatcher.Key: it returns its argument when that is a
 * CoroutineDispatcher and null for any other coroutine context element.
 */
package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ElementCast extends Lambda implements Function1 {
    public static final ElementCast INSTANCE = new ElementCast();

    public ElementCast() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        CoroutineContext.Element element = (CoroutineContext.Element) obj;
        if (!(element instanceof CoroutineDispatcher)) {
            element = null;
        }
        return element;
    }
}
