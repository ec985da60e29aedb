package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base of the launcher's image views: a plain {@link ImageView} that subclasses position and scale.
 */
public class BaseImageView extends ImageView {

    /**
     * This is the only constructor; subclasses pass their attrs and default style through it.
     */
    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
