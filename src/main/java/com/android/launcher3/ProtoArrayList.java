package com.android.launcher3;

import java.util.ArrayList;

/**
 * ArrayList-backed ProtoList. EMPTY is the shared empty list every repeated field starts with; it
 * refuses changes.
 */
public final class ProtoArrayList<E> extends ArrayList<E> implements ProtoList<E> {
    public static final ProtoArrayList<Object> EMPTY = new ProtoArrayList<>(0, false);

    private final boolean modifiable;

    public ProtoArrayList(int capacity) {
        this(capacity, true);
    }

    private ProtoArrayList(int capacity, boolean modifiable) {
        super(capacity);
        this.modifiable = modifiable;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    private void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(E element) {
        ensureModifiable();
        return super.add(element);
    }

    @Override
    public void add(int index, E element) {
        ensureModifiable();
        super.add(index, element);
    }

    @Override
    public E set(int index, E element) {
        ensureModifiable();
        return super.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureModifiable();
        return super.remove(index);
    }
}
