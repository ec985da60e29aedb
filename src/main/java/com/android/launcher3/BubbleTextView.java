package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import projekt.launcher.App;

/**
 * An app icon with its label; a tap opens the app.
 */
public class BubbleTextView extends TextView implements View.OnClickListener {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setMaxLines(1);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * App.getPreferences().getIconTextScale());
        setTextColor(App.getPreferences().getIconTextColor());
        setShadowLayer(2f, 0f, 1f, 0x80000000);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        Drawable icon = info.icon;
        if (icon != null) {
            int size = Launcher.getLauncher(getContext()).getDeviceProfile().iconSizePx;
            icon = icon.mutate();
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ShortcutInfo info = (ShortcutInfo) getTag();
        Launcher.getLauncher(getContext()).startActivitySafely(this, info.intent);
    }
}
