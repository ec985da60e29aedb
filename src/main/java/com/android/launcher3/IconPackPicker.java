package com.android.launcher3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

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
    /** The actions icon packs declare their theme activity under. */
    private static final String[] ICON_PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.novalauncher.THEME"};

    private IconPackPicker() {
    }

    public static void show(Launcher launcher) {
        PackageManager pm = launcher.getPackageManager();
        List<String> packages = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        packages.add("");
        labels.add(launcher.getString(R.string.icon_pack_system));
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                String pkg = info.activityInfo.packageName;
                if (!packages.contains(pkg)) {
                    packages.add(pkg);
                    labels.add(info.loadLabel(pm));
                }
            }
        }
        new AlertDialog.Builder(launcher)
                .setTitle(R.string.icon_pack_picker_title)
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]),
                        packages.indexOf(App.getPreferences().getIconPack()), (dialog, which) -> {
                            App.getPreferences().setIconPack(packages.get(which));
                            dialog.dismiss();
                        })
                .show();
    }
}
