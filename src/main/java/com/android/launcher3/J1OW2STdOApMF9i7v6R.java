package com.android.launcher3;

/**
 * The drawable helper that y4Vj6KOf0Mwh holds.
 */
public final class J1OW2STdOApMF9i7v6R {
}
