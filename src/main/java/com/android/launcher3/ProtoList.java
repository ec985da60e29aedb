package com.android.launcher3;

import java.util.List;

/**
 * The list type of repeated fields of the lite protocol messages; an immutable list has to be
 * copied before it is changed.
 */
public interface ProtoList<E> extends List<E> {
    /**
     * False means the list must be copied first, as ProtoMessage.mutableCopy does.
     */
    boolean isModifiable();
}
