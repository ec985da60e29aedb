/*
 * A FloatingActionButton that reads a label string from its XML attributes and mirrors that text
 * and its own visibility onto a TextView stored as the view's tag under the fab_label key.
 */
package me.weltavik.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import projekt.launcher.R;

public final class LabeledFloatingActionButton extends FloatingActionButton {
    public String label;

    public LabeledFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");

        TypedArray typedArray = context
            .obtainStyledAttributes(
                attrs, R.styleable.LabeledFloatingActionButton, 0, 0);

        // Index 0 of the styleable array gives the label; it is null when the attribute is not
        // set.
        label = typedArray.getString(0);

        Object tag = getTag(R.id.fab_label);
        // Only a TextView tag is updated; anything else stored under that key is ignored.
        TextView textView = tag instanceof TextView ? (TextView) tag : null;
        if (textView != null) {
            textView.setText(label);
        }

        typedArray.recycle();
    }

    @Override
    public void setVisibility(int visibility) {
        Object tag = getTag(R.id.fab_label);
        TextView textView = tag instanceof TextView ? (TextView) tag : null;
        if (textView != null) {
            // The label's visibility changes before the button's own visibility.
            textView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }
}
