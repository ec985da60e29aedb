package com.android.launcher3;

/**
 * What runs an icon's reset animation: whether the animation starts from its stored offset and scale.
 */
public class IconAnimationHost {
    /**
     * False unless set, so the animation does not start from the stored offset and scale by
     * default.
     */
    public boolean applyStartTransform;
}
