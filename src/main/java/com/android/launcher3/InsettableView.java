package com.android.launcher3;

import android.graphics.Rect;

/**
 * A view of the launcher that keeps clear of the system bars: the drag layer hands it their insets.
 */
public interface InsettableView {
    /**
     * Each side of the Rect is the pixels a system bar covers on that edge.
     */
    void applyInsets(Rect insets);
}
