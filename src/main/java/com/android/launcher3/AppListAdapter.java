package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The apps of the app lock page, each with a check that shows whether it is locked.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final List<LauncherActivityInfo> activityInfos;
    public final AppListContract.ItemClickListener clickListener;
    /** Flattened component names of the locked apps; a copy of the stored set, written back whole. */
    public final Set<String> lockedApps;

    public AppListAdapter(List<LauncherActivityInfo> activityInfos, AppListContract.ItemClickListener clickListener) {
        this.activityInfos = activityInfos;
        this.clickListener = clickListener;
        this.lockedApps = new HashSet<>(App.getPreferences().prefs
                .getStringSet("locked_apps", Collections.emptySet()));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false);
        return new AppViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        LauncherActivityInfo info = activityInfos.get(position);
        holder.label.setText(info.getLabel());
        holder.icon.setImageDrawable(info.getIcon(0));
        holder.checkBox.setChecked(lockedApps.contains(info.getComponentName().flattenToString()));
    }

    @Override
    public int getItemCount() {
        return activityInfos.size();
    }

    /** A row: the app's icon, label and check; a tap goes to the page. */
    public static final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppListContract.ItemClickListener listener;
        public final TextView label;
        public final ImageView icon;
        public final CheckBox checkBox;

        public AppViewHolder(View itemView, AppListContract.ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            label = itemView.findViewById(R.id.label);
            icon = itemView.findViewById(R.id.icon);
            checkBox = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getBindingAdapterPosition());
        }
    }
}
