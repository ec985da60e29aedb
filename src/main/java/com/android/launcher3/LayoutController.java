package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Keeps the width of a laid-out element, as measured from its view.
 */
public class LayoutController extends ContextWrapper {
    /**
     * Public and mutable; updateWidth overwrites it without a check, so zero or negative widths
     * pass through.
     */
    public int width;

    public LayoutController(Context base) {
        super(base);
    }

    /**
     * Sets the width; the second argument is unused and the last is the mask of defaulted
     * arguments, which changes nothing here.
     */
    public static void updateWidth(LayoutController controller, Object unused, int width, int mask) {
        controller.width = width;
    }
}
