package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock at the bottom of the home screen; it holds the paged dock and its indicator.
 */
public class Hotseat extends FrameLayout {
    /**
     * This two-argument constructor lets the dock be inflated from XML.
     */
    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
