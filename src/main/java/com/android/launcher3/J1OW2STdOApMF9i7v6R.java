package com.android.launcher3;

import android.graphics.drawable.Drawable;

/**
 * Drawable helpers: the size of a drawable, or -1 where it has none.
 */
public final class J1OW2STdOApMF9i7v6R {
    public int width(Drawable drawable) {
        return drawable.getIntrinsicWidth();
    }

    public int height(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }
}
