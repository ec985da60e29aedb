/*
 * Backs a single-choice list of apps. loadApps gathers and sorts them, and the adapter draws one
 * checkable row per app. Each bind reads the check from shared preferences under prefKey, which
 * AppPickerClickListener writes, so the mark follows the stored package once rows are redrawn.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;

/**
 * A dialog list of apps to choose one from: each app with its label and, if asked, its icon; the
 * app whose package is stored under the preference key is checked.
 */
public final class AppChooserAdapter extends BaseAdapter {
    public final Context context;
    public final List<LauncherActivityInfo> items;
    public final String prefKey;
    public final boolean showIcons;

    public AppChooserAdapter(Context context, List<LauncherActivityInfo> items, String prefKey, boolean showIcons) {
        this.context = context;
        this.items = items;
        this.prefKey = prefKey;
        this.showIcons = showIcons;
    }

    /** The launchable apps of the user, sorted by label. */
    public static List<LauncherActivityInfo> loadApps(Context context) {
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        // A null package asks for the launchable activities of every package of this user. They
        // are copied into a new list, so the sort does not touch the list the system returned.
        List<LauncherActivityInfo> apps = new ArrayList<>(launcherApps.getActivityList(null, Process.myUserHandle()));
        // The compare ignores case, so "alarm" sorts before "Browser".
        apps.sort((a, b) -> a.getLabel().toString().compareToIgnoreCase(b.getLabel().toString()));
        return apps;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LauncherActivityInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.select_dialog_singlechoice, null);
        LauncherActivityInfo info = items.get(position);
        view.setText(info.getLabel());
        // A row is checked when its package equals the stored one, so several activities of one
        // package are all checked. With nothing stored, getString gives null and no row is
        // checked.
        view.setChecked(info.getApplicationInfo().packageName.equals(
                App.getPreferences().prefs.getString(prefKey, null)));
        if (showIcons) {
            // Converts 32 dp to pixels: at density 2.0 the icon is 64 px square and the gap to the
            // label is 32 px.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                    context.getResources().getDisplayMetrics());
            // A density of 0 asks for the icon at the default density.
            Drawable icon = info.getIcon(0);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawablesRelative(icon, null, null, null);
            view.setCompoundDrawablePadding(size / 2);
        }
        return view;
    }
}
