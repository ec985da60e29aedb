package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BaseFragment;
import com.android.launcher3.DrawerFolderSwipeCallback;
import com.android.launcher3.FolderCreateLongClickListener;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ListDataSource;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.SignatureVerifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Settings page listing the drawer's folders, or its tabs with the "tabs" argument. Add and a tap
 * open the app pick page, whose "selected_items" result becomes the entry's apps; a long press edits
 * an entry, a drag reorders the folders and a swipe deletes an entry. Every change is saved.
 */
public final class DrawerFolderFragment extends BaseFragment {
    /**
     * Kind of the shown list, as getType reports it: TYPE_FOLDER for folders, TYPE_TAB for tabs.
     */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_TAB = 1;

    /** Whether the page shows the tabs instead of the folders. */
    public boolean tabs;
    public boolean dialogShowing;
    /** The kind picked in the edit dialog (TYPE_FOLDER or TYPE_TAB). */
    public int selectedType;
    public FolderListAdapter adapter;
    public RecyclerView recyclerView;
    /** The entry whose apps the pick page chooses; null for a new one. */
    public DrawerFolderInfo editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments at all, the page shows the folders.
        tabs = getArguments() != null && getArguments().getBoolean("tabs");
        // The adapter is made once here rather than in onCreateView, so the loaded list and any
        // unsaved position outlive a rebuilt view.
        adapter = new FolderListAdapter(tabs ? SignatureVerifier.loadDrawerTabs() : SignatureVerifier.loadDrawerFolders());
        // Registered with this fragment as lifecycle owner, so a result from the pick page arrives
        // once this page is started again.
        getParentFragmentManager().setFragmentResultListener("selected_items", this,
                (requestKey, result) -> onItemsSelected(result.getParcelableArrayList("selected_items")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.drawer_folder_list, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        DrawerFolderSwipeCallback callback = new DrawerFolderSwipeCallback(requireContext(), adapter,
                folderInfo -> Boolean.TRUE);
        // Tabs are shown sorted by title, so only folders are reordered.
        if (tabs) callback.setDefaultDragDirs(0);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
        // A null entry makes onItemsSelected create a new one.
        root.findViewById(R.id.add).setOnClickListener(v -> openPickPage(null));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The graph names the page after the folders; the tabs entry opens it with its own title.
        if (tabs) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.settings_drawer_tabs_title);
        }
    }

    public int getType() {
        return tabs ? TYPE_TAB : TYPE_FOLDER;
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    public Context getHostContext() {
        return requireContext();
    }

    /** Opens the pick page for the entry's apps, or for a new entry. */
    public void openPickPage(DrawerFolderInfo folderInfo) {
        // Kept so the result, which comes back later through the fragment result listener, knows
        // which entry it belongs to.
        editing = folderInfo;
        List<ComponentName> picked = new ArrayList<>();
        if (folderInfo != null) {
            for (ShortcutInfo info : folderInfo.contents) {
                picked.add(ComponentName.unflattenFromString(info.componentName));
            }
        }
        Bundle args = new Bundle();
        // The entry's current apps go in as preselected picks; a new entry starts with none.
        args.putParcelableArray("selectedItems", picked.toArray(new ComponentName[0]));
        NavHostFragment.findNavController(this).navigate(
                tabs ? R.id.drawerTabSelectFragment : R.id.drawerFolderSelectFragment, args);
    }

    /** The picks of the pick page become the apps of the edited entry, or of a new one. */
    public void onItemsSelected(List<ComponentName> picks) {
        // Cleared at once, so any later result that is not preceded by openPickPage makes a new
        // entry.
        DrawerFolderInfo folderInfo = editing;
        editing = null;
        if (folderInfo == null) {
            folderInfo = new DrawerFolderInfo();
            folderInfo.title = getString(R.string.drawer_folder_new);
            // The new entry's position is its index at the end, e.g. with 3 entries it gets 3.
            folderInfo.position = adapter.items.size();
            adapter.items.add(folderInfo);
        }
        // The picks replace the apps; nothing is merged with the old contents.
        folderInfo.contents.clear();
        PackageManager pm = requireContext().getPackageManager();
        for (ComponentName cn : picks) {
            CharSequence label;
            // An app uninstalled since it was picked is skipped, so the entry can end up with
            // fewer apps or none.
            try {
                label = pm.getActivityInfo(cn, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            folderInfo.contents.add(new ShortcutInfo(cn, label, null));
        }
        // The whole list is redrawn because the result may have added a row or changed one.
        adapter.notifyDataSetChanged();
        save();
    }

    /** Writes the shown list where the drawer reads it, and has the running launcher show it. */
    public void save() {
        saveList(tabs, adapter.items);
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        // Without launcher state or callbacks, the list is only written, not shown.
        if (app != null && app.callbacks != null) {
            app.callbacks.reload(-1);
        }
    }

    /**
     * Tabs are stored as Gson JSON in the preferences; folders go through saveDrawerFolders.
     */
    private static void saveList(boolean tabs, List<DrawerFolderInfo> items) {
        if (tabs) {
            App.getPreferences().setDrawerTabs(SignatureVerifier.buildGson().toJson(items));
        } else {
            SignatureVerifier.saveDrawerFolders(items);
        }
    }

    /** The kinds an entry may be of, for the edit dialog. */
    public final class SpinnerItemAdapter extends ArrayAdapter<CharSequence> {
        public SpinnerItemAdapter() {
            super(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    requireContext().getResources().getTextArray(R.array.drawer_folder_types));
        }
    }

    /** The rows: an entry's title and its apps. */
    public final class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.ViewHolder>
            implements ListDataSource<DrawerFolderInfo> {
        public final DrawerFolderFragment outer = DrawerFolderFragment.this;
        public final List<DrawerFolderInfo> items;

        public FolderListAdapter(List<DrawerFolderInfo> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_folder_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DrawerFolderInfo folderInfo = items.get(position);
            holder.title.setText(folderInfo.title);
            StringBuilder apps = new StringBuilder();
            for (ShortcutInfo info : folderInfo.contents) {
                if (apps.length() > 0) apps.append(", ");
                apps.append(info.title);
            }
            holder.summary.setText(apps);
            holder.itemView.setOnClickListener(v -> openPickPage(folderInfo));
            // The position is the one at bind time.
            holder.itemView.setOnLongClickListener(new FolderCreateLongClickListener(this, folderInfo, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public DrawerFolderInfo get(int position) {
            return items.get(position);
        }

        @Override
        public List<DrawerFolderInfo> getItems() {
            return items;
        }

        @Override
        public void moveItem(int toPosition, int fromPosition) {
            // A swap equals a move only for neighbouring rows, as one drag step gives; note the
            // target position comes first.
            Collections.swap(items, toPosition, fromPosition);
            notifyItemMoved(fromPosition, toPosition);
            save();
        }

        @Override
        public void removeItem(int position) {
            // The removal is saved at once, so a swipe cannot be undone.
            items.remove(position);
            notifyItemRemoved(position);
            save();
        }

        @Override
        public void restoreItem(int position) {
            // Nothing was removed, so redrawing the row brings a swiped view back in place.
            notifyItemChanged(position);
        }

        /** Moves the entry from the shown list to the end of the other one (folders or tabs). */
        public void moveToOtherList(int position) {
            DrawerFolderInfo folderInfo = items.remove(position);
            notifyItemRemoved(position);
            List<DrawerFolderInfo> other = tabs ? SignatureVerifier.loadDrawerFolders() : SignatureVerifier.loadDrawerTabs();
            // Appended at the end of the other list, e.g. after 2 entries it gets position 2.
            folderInfo.position = other.size();
            other.add(folderInfo);
            // The other list is written first, then the shown one without the entry.
            saveList(!tabs, other);
            save();
        }

        /** A row of the list. */
        public final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView summary;

            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                summary = itemView.findViewById(R.id.summary);
            }
        }
    }
}
