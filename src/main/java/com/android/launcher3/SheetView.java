/*
 * Abstract base for a sheet wrapper. Subclasses expose the content view and context and apply the
 * background, slide offset, open state, peek height and draggable flag. The nested layout params
 * add a gravity to margin params, and a listener interface reports changes in expanded state.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.R;

public abstract class SheetView {

    public interface OnExpandedChangedListener {
        void onExpandedChanged(boolean expanded);
    }

    public static class SheetLayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Starts as NO_GRAVITY; the width/height constructor replaces it with START |
         * CENTER_VERTICAL.
         */
        public int gravity = Gravity.NO_GRAVITY;

        public SheetLayoutParams(int width, int height) {
            super(width, height);
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        public SheetLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            // Gravity is read through AppCompat's ActionBarLayout styleable, so
            // android:layout_gravity in XML is honoured, and it falls back to NO_GRAVITY when
            // unset. The TypedArray is recycled after this single read.
            TypedArray array = c.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            gravity = array.getInt(R.styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY);
            array.recycle();
        }

        /**
         * Copying from plain LayoutParams keeps only width and height, with zero margins, and
         * leaves gravity at NO_GRAVITY. A SheetLayoutParams argument selects the copying overload
         * below instead.
         */
        public SheetLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public SheetLayoutParams(SheetLayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }
    }

    public abstract View getContentView();

    public abstract Context getContext();

    public abstract void setBackground(Drawable bg);

    public abstract void setSlideOffset(float offset);

    public abstract void setSheetOpen(boolean open);

    public abstract void setPeekHeight(int peekHeight);

    public abstract void setDraggable(boolean draggable);
}
