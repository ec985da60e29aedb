/*
 * Three constants, in this order, describing a coroutine's progress state.
 */
package com.android.launcher3;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
