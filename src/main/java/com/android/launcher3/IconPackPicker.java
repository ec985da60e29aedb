/*
 * Builds a single-choice dialog from the icons handler's installed packs, whose package names and
 * labels come as parallel lists. On a pick, it loads that pack and closes the dialog.
 */
package com.android.launcher3;

import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The icon pack picker of the "show_iconpack" action: lists the installed icon packs and the
 * system icons, and applies the one picked.
 */
public final class IconPackPicker {
    private IconPackPicker() {
    }

    public static void show(Launcher launcher) {
        IconsHandler handler = LauncherAppState.getInstance(launcher).getIconsHandler();
        Pair<List<String>, List<String>> packs = handler.getAppEntries();
        List<String> packages = new ArrayList<>(packs.first);
        List<CharSequence> labels = new ArrayList<>(packs.second);
        // An entry is added at index 0 of both lists for the system icons, with an empty package
        // name, so each label stays at the same index as its package.
        packages.add(0, "");
        labels.add(0, launcher.getString(R.string.icon_pack_system));
        // The checked row is the saved icon pack's index in packages. If that pack is not in the
        // list, indexOf gives -1 and no row is checked.
        new AlertDialog.Builder(launcher)
                .setTitle(R.string.icon_pack_picker_title)
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]),
                        packages.indexOf(App.getPreferences().getIconPack()), (dialog, which) -> {
                            // which indexes packages, so the system row passes the empty package
                            // name to loadIconPack.
                            handler.loadIconPack(packages.get(which), true);
                            dialog.dismiss();
                        })
                .show();
    }
}
