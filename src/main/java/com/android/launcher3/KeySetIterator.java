/*
 * Read-only iterator over the keys of a holder's map, delegating each step to that map's key-set
 * iterator.
 */
package com.android.launcher3;

import java.util.Iterator;

public final class KeySetIterator implements Iterator<String> {

    public final Iterator<String> keyIterator;
    public final ConfigMapHolder owner;
    public KeySetIterator(ConfigMapHolder holder) {
        this.owner = holder;
        // Taken once here, so the holder's map must already exist when the iterator is built.
        keyIterator = owner.map.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keyIterator.hasNext();
    }

    @Override
    public String next() {
        return keyIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
