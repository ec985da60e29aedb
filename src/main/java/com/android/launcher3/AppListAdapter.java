package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.view.View;

import java.util.List;
import java.util.Set;

/**
 * The apps of the app lock page, each with a check that shows whether it is locked.
 */
public final class AppListAdapter extends CheckedAppsAdapter<AppListAdapter.AppViewHolder> {
    public final AppListContract.ItemClickListener clickListener;
    /** Flattened component names of the locked apps. */
    public final Set<String> lockedApps = checkedApps;

    public AppListAdapter(List<LauncherActivityInfo> activityInfos, AppListContract.ItemClickListener clickListener) {
        super(activityInfos, "locked_apps");
        this.clickListener = clickListener;
    }

    @Override
    protected AppViewHolder createRow(View itemView) {
        // Each row gets the page's listener, so a tap goes straight to the page.
        return new AppViewHolder(itemView, clickListener);
    }

    /** A row of the list; a tap goes to the page. */
    public static final class AppViewHolder extends Row {
        public final AppListContract.ItemClickListener listener;

        public AppViewHolder(View itemView, AppListContract.ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Negative once the row is no longer bound, which the listener has to allow for.
            listener.onItemClick(getBindingAdapterPosition());
        }
    }
}
