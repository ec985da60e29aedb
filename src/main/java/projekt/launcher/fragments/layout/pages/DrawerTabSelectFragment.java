/*
 * Lets the user pick a set of apps from the launcher activities and returns the picks to the
 * previous screen. The starting picks come from the fragment arguments in onCreate. onCreateView
 * launches DrawerTabLoadAppsCoroutine, which fills mLauncherActivityInfos and mAdapter, and
 * ViewSetupCoroutine then fills mRecyclerView and installs the save listener. Each row click
 * toggles the app's ComponentName in selectedItems and updates that row's checkbox, and the
 * adapter reads the same selectedItems when it binds a row. onItemClick needs all three late
 * fields to be set, which happens only after rows exist.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppListContract;
import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.DrawerTabSelectFragmentArgs;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import com.android.launcher3.AppLabelComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class DrawerTabSelectFragment extends BaseFragment implements AppListContract.ItemClickListener {

    /**
     * Holds the current picks in click order. Because it is a List, contains and remove use
     * ComponentName equality, and remove drops only the first match.
     */
    public final List<ComponentName> selectedItems = new ArrayList<>();

    public AppListAdapter mAdapter;
    public List<LauncherActivityInfo> mLauncherActivityInfos;
    public RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the selection simply starts empty.
        if (bundle != null) {
            DrawerTabSelectFragmentArgs args = DrawerTabSelectFragmentArgs.fromBundle(bundle);
            ComponentName[] selected = args.getSelectedItems();
            // Copies the array into the list, so later toggles do not touch the argument array.
            selectedItems.addAll(ArraysKt.toList(Arrays.copyOf(selected, selected.length)));
        }
    }

    /**
     * Returns the root at once while the loading view is visible; the list, adapter and recycler
     * view are filled in later by DrawerTabLoadAppsCoroutine on the default dispatcher.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        CommonRecyclerViewBinding binding = CommonRecyclerViewBinding.inflate(inflater, container, false);

        // Loads the app list, then sets up the views
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(),
                CoroutineStart.DEFAULT, new DrawerTabLoadAppsCoroutine(this, binding, null));
        return binding.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The save button hands the picks back; ViewSetupCoroutine gives it its listener.
        getSettingsActivity().showSaveButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the toolbar changes and drops the save listener that ViewSetupCoroutine
        // installed, so the save button no longer reaches this fragment once its views are gone.
        getSettingsActivity().resetToolbar();
        getSettingsActivity().setOnSaveClickListener(null);
    }

    public final SettingsActivity getSettingsActivity() {
        // requireActivity throws if the fragment is detached, and the cast fails if the host is
        // not a SettingsActivity.
        return (SettingsActivity) requireActivity();
    }

    @Override
    public void onItemClick(int position) {
        // getBindingAdapterPosition gives RecyclerView.NO_POSITION (-1) for a holder that is not
        // bound to the adapter, and such clicks are ignored here.
        if (position >= 0) {
            List<LauncherActivityInfo> list = mLauncherActivityInfos;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
                throw null;
            }
            // Indexing mLauncherActivityInfos by adapter position works because the adapter holds
            // and sorts this same list object.
            ComponentName componentName = list.get(position).getComponentName();
            AppListAdapter appListAdapter = mAdapter;
            if (appListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            String componentString = componentName.flattenToString();
            Intrinsics.checkNotNullExpressionValue(componentString, "cn.flattenToString()");
            RecyclerView recyclerView = mRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }

            // Toggle whether the clicked app is selected
            Intrinsics.checkNotNullParameter(componentString, "componentName");
            // The name is flattened and read back, which gives an equal ComponentName, so the
            // equality checks below match entries that came from the arguments.
            ComponentName itemCN = ComponentName.unflattenFromString(componentString);
            Intrinsics.checkNotNull(itemCN);
            // A name that is already present is removed, and any other name is appended. If the
            // arguments held a name twice, one click removes one copy and the app stays selected.
            if (selectedItems.contains(itemCN)) {
                selectedItems.remove(itemCN);
            } else {
                selectedItems.add(itemCN);
            }

            Intrinsics.checkNotNull(recyclerView);
            // The holder is null when the row is not laid out, for example when it is scrolled off
            // screen. onBindViewHolder sets the checkbox from selectedItems when the row is shown
            // again.
            AppListAdapter.AppViewHolder viewHolder = ((AppListAdapter.AppViewHolder) recyclerView.findViewHolderForAdapterPosition(position));
            if (viewHolder != null) {
                viewHolder.checkBox.setChecked(selectedItems.contains(ComponentName.unflattenFromString(componentString)));
            }
        }
    }

    /**
     * An inner class, so onBindViewHolder can read the fragment's selectedItems. It keeps the list
     * it is given rather than a copy.
     */
    public final class AppListAdapter extends RecyclerView.Adapter {
        public final List<LauncherActivityInfo> activityInfos;
        public final AppListContract.ItemClickListener clickListener;

        public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final AppListContract.ItemClickListener listener;
            public final TextView label;
            public final ImageView icon;
            public final CheckBox checkBox;

            /**
             * Looks up the label, icon and check views once per holder and makes the whole row
             * clickable, forwarding each click to listener.
             */
            public AppViewHolder(View itemLayoutView, AppListContract.ItemClickListener listener) {
                super(itemLayoutView);
                Intrinsics.checkNotNullParameter(itemLayoutView, "itemLayoutView");
                Intrinsics.checkNotNullParameter(listener, "listener");
                this.listener = listener;
                View findViewById = itemLayoutView.findViewById(R.id.label);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemLayoutView.findViewById(R.id.label)");
                label = ((TextView) findViewById);
                View iconView = itemLayoutView.findViewById(R.id.icon);
                Intrinsics.checkNotNullExpressionValue(iconView, "itemLayoutView.findViewById(R.id.icon)");
                icon = ((ImageView) iconView);
                View checkView = itemLayoutView.findViewById(R.id.check);
                Intrinsics.checkNotNullExpressionValue(checkView, "itemLayoutView.findViewById(R.id.check)");
                checkBox = ((CheckBox) checkView);
                itemLayoutView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // The position may be NO_POSITION, and onItemClick skips it.
                listener.onItemClick(getBindingAdapterPosition());
            }
        }

        public AppListAdapter(List<LauncherActivityInfo> mLauncherActivityInfos, AppListContract.ItemClickListener mClickListener) {
            Intrinsics.checkNotNullParameter(mLauncherActivityInfos, "mLauncherActivityInfos");
            Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");
            activityInfos = mLauncherActivityInfos;
            clickListener = mClickListener;
            // Sorts the given list in place by label, so the caller's list has the same order as
            // the rows.
            CollectionsKt.sortWith(activityInfos, AppLabelComparator.INSTANCE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Each row uses the hide_item layout, which must contain the label, icon and check
            // ids, or the holder's null checks throw.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemLayoutView, "itemLayoutView");
            return new AppViewHolder(itemLayoutView, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            String componentName = activityInfos.get(position).getComponentName().flattenToString();
            viewHolder.label.setText(activityInfos.get(position).getLabel());
            // Density 0 asks for the icon at the current configuration's density.
            viewHolder.icon.setImageDrawable(activityInfos.get(position).getIcon(0));

            // The checked state is read from selectedItems on every bind, so a recycled holder
            // never keeps a stale tick.
            viewHolder.checkBox.setChecked(selectedItems.contains(ComponentName.unflattenFromString(componentName)));
        }

        @Override
        public int getItemCount() {
            return activityInfos.size();
        }
    }

}
