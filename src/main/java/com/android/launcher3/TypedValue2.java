/*
 * A subtype of ValueSource that declares nothing of its own.
 */
package com.android.launcher3;

public interface TypedValue2<V> extends ValueSource<V> {
}
