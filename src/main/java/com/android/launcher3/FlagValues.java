package com.android.launcher3;

/**
 * Flag values; read() loads them.
 */
public interface FlagValues {
    Object read();
}
