package projekt.launcher.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.IconsHandler;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;

import projekt.launcher.R;

/**
 * The sheet at the bottom of the launcher for editing one item's icon: it shows the item's icon
 * and title, and a tap on the icon opens the icon picker of the icons handler.
 */
public class EditBottomSheet extends AbstractFloatingView {
    public ImageView iconView;

    public EditBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view must come from XML, as populateAndShow needs this set.
        iconView = findViewById(R.id.edit_icon);
    }

    /** Shows the sheet for the item, over the launcher. */
    public void populateAndShow(ItemInfo info) {
        Launcher launcher = Launcher.getLauncher(getContext());
        ((TextView) findViewById(R.id.edit_title)).setText(info.title);
        // Items that are neither shortcuts nor folders with an icon show no icon, clearing any
        // earlier one.
        Drawable icon = null;
        if (info instanceof ShortcutInfo) {
            icon = ((ShortcutInfo) info).icon;
        } else if (info instanceof FolderInfo && ((FolderInfo) info).folderIcon != null) {
            icon = new android.graphics.drawable.BitmapDrawable(getResources(), ((FolderInfo) info).folderIcon);
        }
        iconView.setImageDrawable(icon);
        iconView.setOnClickListener(v -> {
            IconsHandler handler = LauncherAppState.getInstance(getContext()).getIconsHandler();
            // The handler may return no picker, and then a tap does nothing.
            ListPopupWindow picker = handler.createIconPicker(this, iconView, info, info.getTargetComponent(), false);
            if (picker != null) {
                picker.show();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The sheet must not already be attached: addView throws for a view that has a parent.
        launcher.dragLayer.addView(this, lp);
        isOpen = true;
    }

    /** A tap outside the sheet closes it. */
    @Override
    public boolean onTouchOutside(android.view.MotionEvent ev) {
        if (!Launcher.getLauncher(getContext()).dragLayer.isEventOverView(this, ev)) {
            close(true);
            // Consumes the touch that closed the sheet.
            return true;
        }
        return false;
    }
}
