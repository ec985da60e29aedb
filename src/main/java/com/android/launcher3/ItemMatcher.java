/*
 * Contract for handling items: describe one, test whether it is accepted, and perform a suspending
 * operation yielding an ItemResult.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;

public interface ItemMatcher<T> {
    String describe(T t);

    boolean accepts(T t);

    Object perform(ItemPool pool, T t, ItemSize size, ItemOptions options, Continuation<? super ItemResult> continuation);
}
