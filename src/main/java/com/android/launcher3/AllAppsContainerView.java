package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * The app drawer: the installed apps as a grid of icons.
 */
public class AllAppsContainerView extends RecyclerView {
    private final List<ShortcutInfo> apps = new ArrayList<>();

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ConfigManager grid = LauncherAppState.getInstance(context).getInvariantDeviceProfile();
        setLayoutManager(new GridLayoutManager(context, App.getPreferences().getDrawerColumns(grid.numColumns)));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BubbleTextView icon = new BubbleTextView(parent.getContext());
                icon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        Launcher.getLauncher(parent.getContext()).getDeviceProfile().allAppsCellHeight));
                return new ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ((BubbleTextView) holder.itemView).applyFromShortcutInfo(apps.get(position));
                // The title of a drawer tab or folder opens nothing.
                if (apps.get(position).intent == null) holder.itemView.setOnClickListener(null);
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }

    public List<ShortcutInfo> getApps() {
        return apps;
    }

    public void setApps(List<ShortcutInfo> newApps) {
        apps.clear();
        apps.addAll(newApps);
        apps.addAll(0, drawerFolderItems(newApps));
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The saved drawer tabs, then folders, each as its title followed by its apps that are
     * installed; they show before the apps.
     */
    private static List<ShortcutInfo> drawerFolderItems(List<ShortcutInfo> installed) {
        List<DrawerFolderInfo> saved = new ArrayList<>(SignatureVerifier.loadDrawerTabs());
        saved.addAll(SignatureVerifier.loadDrawerFolders());
        List<ShortcutInfo> items = new ArrayList<>();
        for (DrawerFolderInfo folder : saved) {
            ShortcutInfo title = new ShortcutInfo();
            title.itemType = ItemInfo.ITEM_TYPE_FOLDER;
            title.title = folder.title;
            items.add(title);
            for (ShortcutInfo content : folder.contents) {
                for (ShortcutInfo app : installed) {
                    if (app.componentName.equals(content.componentName)) items.add(app);
                }
            }
        }
        return items;
    }
}
