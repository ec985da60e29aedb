package com.android.launcher3;

/**
 * Safe cast used by the dispatcher key. It returns the element as a CoroutineDispatcher, or null
 * for any other type.
 */
public final class ElementCast extends Lambda implements HolderConsumer {
    public static final ElementCast INSTANCE = new ElementCast();

    public ElementCast() {
        super(1);
    }

    @Override // com.android.launcher3.HolderConsumer
    public Object invoke(Object obj) {
        Extras.Element element = (Extras.Element) obj;
        if (!(element instanceof CoroutineDispatcher)) {
            element = null;
        }
        return (CoroutineDispatcher) element;
    }
}
