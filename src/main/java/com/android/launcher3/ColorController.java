package com.android.launcher3;

/**
 * Controls the color of a target.
 */
public final class ColorController {
    /**
     * Fixed at construction, so the controller never changes its target.
     */
    public final ColorTarget colorTarget;

    public ColorController(ColorTarget colorTarget) {
        this.colorTarget = colorTarget;
    }
}
