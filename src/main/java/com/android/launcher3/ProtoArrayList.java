package com.android.launcher3;

import java.util.ArrayList;

/**
 * ArrayList-backed ProtoList. EMPTY is the shared empty list every repeated field starts with;
 * it is not modifiable, so a field copies it before a change.
 */
public final class ProtoArrayList<E> extends ArrayList<E> implements ProtoList<E> {
    public static final ProtoArrayList<Object> EMPTY = new ProtoArrayList<>();

    @Override
    public boolean isModifiable() {
        // An identity check: only the shared EMPTY refuses changes, and any other list may change,
        // even when empty.
        return this != EMPTY;
    }
}
