package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.view.View;

import java.util.List;
import java.util.Set;

/**
 * The apps of the hidden apps page, each with a check that shows whether the drawer hides it.
 */
public final class HiddenAppsAdapter extends CheckedAppsAdapter<HiddenAppsAdapter.ViewHolder> {
    public final OnAppToggledListener listener;
    /** Flattened component names of the hidden apps. */
    public final Set<String> hiddenApps = checkedApps;

    public HiddenAppsAdapter(List<LauncherActivityInfo> activityInfos, OnAppToggledListener listener) {
        super(activityInfos, "all_apps_hide");
        this.listener = listener;
    }

    @Override
    protected ViewHolder createRow(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    /** The page: a row was tapped, so its app is hidden or shown again. */
    public interface OnAppToggledListener {
        void onAppToggled(int position);
    }

    /** A row of the list; a tap hides or shows its app. */
    public static final class ViewHolder extends Row {
        public final OnAppToggledListener listener;

        public ViewHolder(View itemView, OnAppToggledListener listener) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The position is the row's place in this adapter at the time of the tap.
            listener.onAppToggled(getBindingAdapterPosition());
        }
    }
}
