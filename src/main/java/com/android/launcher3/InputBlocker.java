package com.android.launcher3;

/**
 * Blocks a screen's input while it is busy, such as while the backup screen takes the home
 * screen's picture.
 */
public interface InputBlocker {
    /**
     * True blocks the screen's input; false lets it through again.
     */
    void setInputBlocked(boolean blocked);
}
