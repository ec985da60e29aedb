/*
 * Handles a pick in the icon source popup of the item edit sheet. Row 0 asks a content picker for
 * an image, and row 1 resolves the component's own launcher icon. Any later row launches
 * ChooseIconActivity for the pack at that position in entries.first. Each path ends in applyIcon,
 * which hands the icon to IconsHandler.setItemIcon and shows it in the sheet's icon view.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.io.InputStream;
import java.util.List;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.views.EditBottomSheet;

/**
 * A row of the icon picker (IconsHandler.createIconPicker) was chosen: 0 an image from the
 * gallery, 1 the app's own icon, the other rows an icon of that pack, picked in
 * ChooseIconActivity. The chosen icon is set on the item and shown in the edit sheet.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final IconsHandler handler;
    public final ListPopupWindow popup;
    public final EditBottomSheet editDialog;
    public final Launcher launcher;
    public final ItemInfo item;
    public final boolean isCustom;
    public final ComponentName component;
    public final Pair<List<String>, List<String>> entries;

    public ItemClickListener(IconsHandler handler, ListPopupWindow popup, EditBottomSheet editDialog, Launcher launcher,
                             ItemInfo item, boolean isCustom, ComponentName component, Pair<List<String>, List<String>> entries) {
        this.handler = handler;
        this.popup = popup;
        this.editDialog = editDialog;
        this.launcher = launcher;
        this.item = item;
        this.isCustom = isCustom;
        this.component = component;
        this.entries = entries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before any branch runs, so it is gone before a picker or activity
        // opens.
        popup.dismiss();
        if (position == 0) {
            // The registration is kept in a one-element array because the callback needs it to
            // unregister itself after its single result, and a local variable cannot be captured
            // before it is assigned.
            ActivityResultLauncher[] request = new ActivityResultLauncher[1];
            request[0] = launcher.getActivityResultRegistry().register("icon_gallery", new GetContentContract(),
                    (ActivityResultCallback<Object>) result -> {
                        request[0].unregister();
                        if (result != null) {
                            // A cancelled pick gives null. An image that cannot be opened or
                            // decoded also gives null from loadImage, which applyIcon drops unless
                            // the item is a folder.
                            applyIcon(loadImage((Uri) result), "", "");
                        }
                    });
            request[0].launch("image/*");
        } else if (position == 1) {
            Drawable icon = null;
            // With no component, or when the activity does not resolve for the item's user, icon
            // stays null.
            if (component != null) {
                android.content.pm.LauncherActivityInfo info = LauncherAppsCompat.getInstance(launcher)
                        .resolveActivity(new Intent().setComponent(component), item.user);
                if (info != null) {
                    icon = info.getIcon(launcher.getResources().getDisplayMetrics().densityDpi);
                }
            }
            // Empty pack and drawable names go with the app's own icon.
            applyIcon(icon, "", "");
        } else {
            // The popup position indexes entries.first directly, so that list must line up with
            // the popup's rows, including the two fixed ones. For example, position 2 uses
            // entries.first.get(2).
            String iconPack = entries.first.get(position);
            ActivityResultLauncher[] request = new ActivityResultLauncher[1];
            request[0] = launcher.getActivityResultRegistry().register("icon_pack_pick",
                    new ActivityResultContracts.StartActivityForResult(),
                    (ActivityResultCallback<ActivityResult>) result -> {
                        request[0].unregister();
                        Intent data = result.getData();
                        // A result without data, or without the drawable name extra, changes
                        // nothing.
                        String drawableName = data != null ? data.getStringExtra(ChooseIconActivity.EXTRA_DRAWABLE_NAME) : null;
                        if (drawableName != null) {
                            // The pack and drawable name are passed along with the loaded
                            // drawable.
                            applyIcon(handler.loadDrawable(iconPack, drawableName), iconPack, drawableName);
                        }
                    });
            request[0].launch(new Intent(launcher, ChooseIconActivity.class)
                    .putExtra(ChooseIconActivity.EXTRA_ICON_PACK, iconPack));
        }
    }

    /**
     * A failure to open or read the stream gives null, as does an image that cannot be decoded.
     * The stream is closed either way.
     */
    private Drawable loadImage(Uri uri) {
        try (InputStream in = launcher.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(launcher.getResources(), bitmap) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void applyIcon(Drawable icon, String iconPack, String drawableName) {
        // A null icon stops here unless the item is a folder; for a folder, the null still reaches
        // setItemIcon and the sheet's icon view.
        if (icon == null && !(item instanceof FolderInfo)) {
            return;
        }
        handler.setItemIcon(icon, item, isCustom, iconPack, drawableName);
        // The sheet shows the same drawable that was handed to setItemIcon, which is null for a
        // folder given no icon.
        editDialog.iconView.setImageDrawable(icon);
    }
}
