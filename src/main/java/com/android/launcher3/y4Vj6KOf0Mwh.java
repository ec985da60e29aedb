package com.android.launcher3;

/**
 * Holds the shared drawable helper.
 */
public final class y4Vj6KOf0Mwh {
    public static final J1OW2STdOApMF9i7v6R xXJ3xOuh4m4xelCEP = new J1OW2STdOApMF9i7v6R();
}
