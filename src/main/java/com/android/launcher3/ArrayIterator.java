/*
 * Iterates over an array from the first element to the last, keeping the position in the public
 * index field. hasNext compares index with the array length, next returns the element at index and
 * then advances, and remove always throws, so the array is never changed through this iterator.
 */
package com.android.launcher3;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {
    public int index;
    public final T[] array;

    public ArrayIterator(T[] array) {
        // A null array fails here, at construction, rather than on the first hasNext call.
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public T next() {
        // On a length-3 array with index 3, the read throws and the caller gets
        // NoSuchElementException instead of an index error.
        try {
            T[] values = array;
            int i = index;
            index = i + 1;
            return values[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so the iterator stays at the end
            index = index - 1;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
