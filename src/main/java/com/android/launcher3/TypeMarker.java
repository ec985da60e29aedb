/*
 * Empty generic marker interface that carries only a type parameter.
 */
package com.android.launcher3;

public interface TypeMarker<T> {
}
