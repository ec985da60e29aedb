package com.android.launcher3;

import java.util.List;

/**
 * A list shown by an adapter that a touch helper may reorder and remove rows from.
 */
public interface ListDataSource<T> {
    T get(int position);

    List<T> getItems();

    /** Swaps the rows at the two positions (the row dragged from the second onto the first). */
    void moveItem(int toPosition, int fromPosition);

    /**
     * restoreItem takes the same position to put the row back.
     */
    void removeItem(int position);

    /** Puts a row that was swiped away back in its place. */
    void restoreItem(int position);
}
