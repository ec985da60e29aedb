package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * An app icon on the home screen, in the drawer or in a drawer folder: the app's component and
 * the intent that opens it.
 */
public class ShortcutInfo extends ItemInfo {
    /** The app's component, flattened. */
    public String componentName;
    public transient Intent intent;
    public transient Drawable icon;
    /** The icon pack and drawable of an icon chosen for this item alone, or null. */
    public String customIconPack;
    public String customIconDrawable;

    public ShortcutInfo() {
        // Every item starts as an app; a caller wanting another item type sets it after this
        // constructor.
        itemType = ITEM_TYPE_APPLICATION;
    }

    public ShortcutInfo(ComponentName component, CharSequence title, Drawable icon) {
        this();
        // Stored as "package/class". A null component throws here, before any field but itemType
        // is set.
        this.componentName = component.flattenToString();
        this.intent = IntentUtils.getLaunchIntent(component);
        this.title = title;
        this.icon = icon;
    }

    @Override
    public ComponentName getTargetComponent() {
        // Null whenever no intent has been set, as after the no-argument constructor.
        return intent != null ? intent.getComponent() : null;
    }

    public void setCustomIcon(String iconPack, String drawableName) {
        customIconPack = iconPack;
        // Both are replaced together; passing nulls drops the custom icon.
        customIconDrawable = drawableName;
    }

    /** Shows the icon as a bitmap of the context's density. */
    public void setIcon(Context context, Drawable icon) {
        Bitmap bitmap = IconsHandler.drawableToBitmap(icon);
        // When no bitmap can be made, the given drawable is kept as it is.
        this.icon = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : icon;
    }
}
