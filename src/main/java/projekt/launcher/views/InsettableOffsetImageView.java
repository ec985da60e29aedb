/*
 * OffsetImageView that also implements PageScrollListener, with an empty applyInsets, so any
 * insets passed to it are dropped.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.launcher3.PageScrollListener;

public class InsettableOffsetImageView extends OffsetImageView implements PageScrollListener {

    public InsettableOffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyInsets(Rect insets) {}

}
