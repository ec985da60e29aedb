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
 * The apps of the hidden apps page, each with a check that shows whether the drawer hides it.
 */
public final class HiddenAppsAdapter extends RecyclerView.Adapter<HiddenAppsAdapter.ViewHolder> {
    public final List<LauncherActivityInfo> activityInfos;
    public final OnAppToggledListener listener;
    /** Flattened component names of the hidden apps; a copy of the stored set, written back whole. */
    public final Set<String> hiddenApps;

    public HiddenAppsAdapter(List<LauncherActivityInfo> activityInfos, OnAppToggledListener listener) {
        this.activityInfos = activityInfos;
        this.listener = listener;
        this.hiddenApps = new HashSet<>(App.getPreferences().prefs
                .getStringSet("all_apps_hide", Collections.emptySet()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false);
        return new ViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LauncherActivityInfo info = activityInfos.get(position);
        holder.label.setText(info.getLabel());
        holder.icon.setImageDrawable(info.getIcon(0));
        holder.checkBox.setChecked(hiddenApps.contains(info.getComponentName().flattenToString()));
    }

    @Override
    public int getItemCount() {
        return activityInfos.size();
    }

    /** The page: a row was tapped, so its app is hidden or shown again. */
    public interface OnAppToggledListener {
        void onAppToggled(int position);
    }

    /** A row: the app's icon, label and check. */
    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnAppToggledListener listener;
        public final TextView label;
        public final ImageView icon;
        public final CheckBox checkBox;

        public ViewHolder(View itemView, OnAppToggledListener listener) {
            super(itemView);
            this.listener = listener;
            label = itemView.findViewById(R.id.label);
            icon = itemView.findViewById(R.id.icon);
            checkBox = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAppToggled(getBindingAdapterPosition());
        }
    }
}
