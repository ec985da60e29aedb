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
 * The apps of a settings page's pick list, each with a check that shows whether the app is in a
 * stored set: the locked apps (AppListAdapter) or the apps the drawer hides (HiddenAppsAdapter).
 */
public abstract class CheckedAppsAdapter<VH extends CheckedAppsAdapter.Row> extends RecyclerView.Adapter<VH> {
    /**
     * Rows follow this list by position, and getItemCount is its size.
     */
    public final List<LauncherActivityInfo> activityInfos;
    /** Flattened component names of the checked apps; a copy of the stored set, written back whole. */
    public final Set<String> checkedApps;

    protected CheckedAppsAdapter(List<LauncherActivityInfo> activityInfos, String prefKey) {
        this.activityInfos = activityInfos;
        // Copied because the set from getStringSet must not be modified. A missing key gives an
        // empty set.
        this.checkedApps = new HashSet<>(App.getPreferences().prefs.getStringSet(prefKey, Collections.emptySet()));
    }

    /** The row that shows an inflated hide_item view. */
    protected abstract VH createRow(View itemView);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return createRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        LauncherActivityInfo info = activityInfos.get(position);
        holder.label.setText(info.getLabel());
        holder.icon.setImageDrawable(info.getIcon(0));
        // Matched by flattened component name, the same form that checkedApps holds.
        holder.checkBox.setChecked(checkedApps.contains(info.getComponentName().flattenToString()));
    }

    @Override
    public int getItemCount() {
        return activityInfos.size();
    }

    /** A row: the app's icon, label and check; a tap goes to the page. */
    public abstract static class Row extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;
        public final ImageView icon;
        public final CheckBox checkBox;

        protected Row(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            icon = itemView.findViewById(R.id.icon);
            checkBox = itemView.findViewById(R.id.check);
            // The whole row takes the tap, and each subclass handles it in onClick.
            itemView.setOnClickListener(this);
        }
    }
}
