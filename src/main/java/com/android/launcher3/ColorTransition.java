package com.android.launcher3;

/**
 * Animates a color on the target of its controller.
 */
public final class ColorTransition {
    /**
     * Fixed at construction, so the transition always reaches its target through this controller.
     */
    public final ColorController controller;

    public ColorTransition(ColorController controller) {
        this.controller = controller;
    }
}
