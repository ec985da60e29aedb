/*
 * Single-method interface that reports whether something is ready.
 */
package com.android.launcher3;

public interface ReadyCheck {
    boolean isReady();
}
