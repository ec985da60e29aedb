package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * An app icon with its label; a tap opens the app.
 */
public class BubbleTextView extends TextView implements View.OnClickListener {
    /** Set on the previews of the drawer and folder iconography pages. */
    public boolean isDrawerIcon;
    public boolean isFolderIcon;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setMaxLines(1);
        // The text size is 12 sp times the icon text scale; a scale of 1.5 gives 18 sp.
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
            // The icon is set to the device profile's square icon size; without bounds, a compound
            // drawable would not show.
            int size = Launcher.getLauncher(getContext()).getDeviceProfile().iconSizePx;
            icon = icon.mutate();
            icon.setBounds(0, 0, size, size);
        }
        // The icon sits above the label. A null icon shows the label alone.
        setCompoundDrawables(null, icon, null, null);
        setOnClickListener(this);
        setOnLongClickListener(this::showEditMenu);
    }

    /** Shows an icon of an iconography page's preview row. */
    public void applyFromIcon(PreviewIcon icon) {
        setTag(icon);
        setText(icon.title);
        // Preview rows take the size from LauncherAppState, as they are not inside a Launcher
        // activity.
        int size = LauncherAppState.getInstance(getContext()).getDeviceProfile(getContext()).iconSizePx;
        Drawable drawable = new android.graphics.drawable.BitmapDrawable(getResources(), icon.getIconBitmap());
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(null, drawable, null, null);
    }

    /** Applies the icon text preferences again after one of them (key) changed. */
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        LauncherPreferences preferences = App.getPreferences();
        // Folder icons follow the folder text scale and colour, all others the icon ones. The key
        // itself is not checked.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * (isFolderIcon ? preferences.getFolderIconTextScale()
                : preferences.getIconTextScale()));
        setTextColor(isFolderIcon ? preferences.getFolderIconTextColor() : preferences.getIconTextColor());
    }

    /**
     * A long press offers to edit the icon, in the edit sheet, and starts dragging an item of the
     * home screen (one kept in launcher.db).
     */
    private boolean showEditMenu(View v) {
        PopupMenu menu = new PopupMenu(getContext(), this);
        menu.getMenu().add(R.string.edit_icon).setOnMenuItemClickListener(item -> {
            new IconEditClickListener(Launcher.getLauncher(getContext()), (ItemInfo) getTag()).onClick(this);
            return true;
        });
        menu.show();
        // The menu shows first. Only items with an id of 0 or above also start a drag.
        if (((ItemInfo) getTag()).id >= 0) {
            // The drag image is the top compound drawable turned into a bitmap.
            Launcher.getLauncher(getContext()).dragController.startDrag(this, new BitmapDrawable(getResources(),
                    IconsHandler.drawableToBitmap(getCompoundDrawables()[1])), menu);
        }
        // Returning true uses up the long press, so no click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a ShortcutInfo; applyFromShortcutInfo sets it together with this
        // listener.
        ShortcutInfo info = (ShortcutInfo) getTag();
        Launcher.getLauncher(getContext()).startActivitySafely(this, info.intent);
    }
}
