package com.android.launcher3;

/**
 * Hands a yes/no result to its listener.
 */
public final class ResultNotifier {
    /**
     * Receives the result.
     */
    public interface Listener {
        void onResult(boolean result);
    }
}
