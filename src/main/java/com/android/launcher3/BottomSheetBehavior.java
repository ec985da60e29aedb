package com.android.launcher3;

import android.view.View;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Material's bottom sheet behavior with its shape drawable in reach, so the corner animation can
 * set the shape's interpolation.
 */
public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {
    /**
     * This is null until something assigns it; the corner animation sets the shape's interpolation
     * through it.
     */
    public MaterialShapeDrawable materialShapeDrawable;
}
