/*
 * A Kotlin Function type that also reports a size through one method.
 */
package com.android.launcher3;

import kotlin.Function;

public interface SizedCollection<R> extends Function<R> {
    int size();
}
