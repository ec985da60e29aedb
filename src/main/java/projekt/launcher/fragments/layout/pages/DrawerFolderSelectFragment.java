/*
 * Lets the user pick apps from a checkbox list and keeps the picks as ComponentName values in
 * selectedItems. onCreate fills selectedItems from the navigation arguments, and onCreateView
 * starts LoadItemsCoroutine on a background dispatcher. The two loading coroutines later fill
 * mLauncherActivityInfos, mAdapter and mRecyclerView. A row click calls toggleSelection with the
 * row position, which flips that app's membership in selectedItems and refreshes the row's
 * checkbox; onBindViewHolder reads the same selectedItems, so rows and selection share one state.
 * toggleSelection relies on all three loaded fields being set.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppLabelComparator;
import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.DrawerSelectionContract;
import com.android.launcher3.DrawerTabSelectFragmentArgs;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class DrawerFolderSelectFragment extends BaseFragment
implements DrawerSelectionContract.SelectionListener {
    /**
     * Picks in insertion order; toggleSelection adds a name only when absent and removes one
     * occurrence when present.
     */
    public final List<ComponentName> selectedItems = new ArrayList<>();
    /**
     * Null until LoadItemsCoroutine sets it off the UI thread. The Adapter sorts and shows this
     * same list object, so positions passed to toggleSelection index it directly.
     */
    public List<LauncherActivityInfo> mLauncherActivityInfos;
    public Adapter mAdapter;
    public RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the selection starts empty.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            DrawerTabSelectFragmentArgs navArgs = DrawerTabSelectFragmentArgs.fromBundle(bundle);
            Intrinsics.checkNotNullExpressionValue(navArgs, "DrawerTabSelectFragmentArgs.fromBundle(it)");
            ComponentName[] array = navArgs.getSelectedItems();
            Intrinsics.checkNotNullExpressionValue(array, "DrawerTabSelectFragmentA\u2026mBundle(it).selectedItems");
            // The names are copied into this list, so later toggles change only selectedItems and
            // not the argument array.
            this.selectedItems.addAll(ArraysKt.toList((ComponentName[]) Arrays.copyOf(array, array.length)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        CommonRecyclerViewBinding binding = CommonRecyclerViewBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "CommonRecyclerViewBindin…flater, container, false)");
        // Load the app list off the UI thread; the list is shown once loading is done
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                                Dispatchers.getDefault(),
                                CoroutineStart.DEFAULT,
                                new LoadItemsCoroutine(this, binding, null)
                                );
        // Returned while the list is still loading; RecyclerSetupCoroutine later hides
        // binding.loading and attaches the adapter.
        return binding.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getSettingsActivity().showSaveButton();
        // The save listener is set to null here; RecyclerSetupCoroutine sets SaveClickListener
        // once the list has loaded.
        getSettingsActivity().setOnSaveClickListener(null);
    }

    public final SettingsActivity getSettingsActivity() {
        // requireActivity throws if the fragment is detached, and the cast throws if the host is
        // not a SettingsActivity.
        return (SettingsActivity) requireActivity();
    }

    @Override
    public void toggleSelection(int position) {
        // ViewHolder.onClick passes getAdapterPosition(), which is RecyclerView.NO_POSITION (-1)
        // while a row is being removed or rebound, so such clicks are ignored.
        if (position >= 0) {
            // Each of the three fields is checked in turn; a missing one throws the Kotlin
            // uninitialized-property exception instead of returning.
            List<LauncherActivityInfo> lst = this.mLauncherActivityInfos;
            if (lst != null) {
                // The name is flattened here and parsed back below, so the lookup uses an equal
                // but separate ComponentName. Equality compares package and class, so contains and
                // remove still match.
                String flat = lst.get(position).getComponentName().flattenToString();
                Adapter adapter = this.mAdapter;
                if (adapter != null) {
                    RecyclerView rview = this.mRecyclerView;
                    if (rview != null) {
                        Intrinsics.checkNotNullParameter(flat, "componentName");
                        ComponentName componentName = ComponentName.unflattenFromString(flat);
                        Intrinsics.checkNotNull(componentName);
                        // Example: with [A, B] selected, a click on B leaves [A], and a second
                        // click appends B again, giving [A, B].
                        if (selectedItems.contains(componentName)) {
                            selectedItems.remove(componentName);
                        } else {
                            selectedItems.add(componentName);
                        }
                        // Only an attached row has a holder. An off-screen row gets its checkbox
                        // state from onBindViewHolder when it is bound again, so no notify call is
                        // needed.
                        Adapter.ViewHolder viewHolder = (Adapter.ViewHolder)rview.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null) {
                            viewHolder.checkBox.setChecked(this.selectedItems.contains(ComponentName.unflattenFromString(flat)));
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            }
        }
    }

    /**
     * An inner class, so onBindViewHolder can read the enclosing fragment's selectedItems. Each
     * row shows a label, an icon and a checkbox that mirrors that selection.
     */
    public final class Adapter extends RecyclerView.Adapter {
        public final List<LauncherActivityInfo> mLauncherActivityInfos;
        public final DrawerSelectionContract.SelectionListener mClickListener;

        public Adapter(List<LauncherActivityInfo> mLauncherActivityInfos, DrawerSelectionContract.SelectionListener mClickListener) {
            super();
            Intrinsics.checkNotNullParameter(mLauncherActivityInfos, "mLauncherActivityInfos");
            Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");
            this.mLauncherActivityInfos = mLauncherActivityInfos;
            this.mClickListener = mClickListener;
            // Sorts the passed list in place by label. Because it is the fragment's own list,
            // fragment positions and adapter positions stay the same.
            CollectionsKt.sortWith(mLauncherActivityInfos, AppLabelComparator.INSTANCE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Context context = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            // attachToRoot is false so the row gets the parent's layout params without being
            // added; RecyclerView adds it.
            View itemLayoutView = layoutInflater.inflate(R.layout.hide_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemLayoutView, "itemLayoutView");
            return new ViewHolder(itemLayoutView, mClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "viewHolder");
            ViewHolder viewHolder = (ViewHolder) holder;
            String flat = mLauncherActivityInfos.get(position).getComponentName().flattenToString();
            viewHolder.label.setText(mLauncherActivityInfos.get(position).getLabel());
            // A density of 0 asks for the icon at the default density.
            viewHolder.icon.setImageDrawable(mLauncherActivityInfos.get(position).getIcon(0));
            // Recomputed on every bind, so a recycled holder never keeps the check state of the
            // row it showed before.
            viewHolder.checkBox.setChecked(selectedItems.contains(ComponentName.unflattenFromString(flat)));
        }

        @Override
        public int getItemCount() {
            return mLauncherActivityInfos.size();
        }

        /**
         * Looks up its three views once, at creation. The whole row view is the click target.
         */
        public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final DrawerSelectionContract.SelectionListener clickListener;
            public final TextView label;
            public final ImageView icon;
            public final CheckBox checkBox;

            public ViewHolder(View itemLayoutView, DrawerSelectionContract.SelectionListener listener) {
                super(itemLayoutView);
                Intrinsics.checkNotNullParameter(itemLayoutView, "itemLayoutView");
                Intrinsics.checkNotNullParameter(listener, "listener");
                clickListener = listener;
                View viewById = itemLayoutView.findViewById(R.id.label);
                Intrinsics.checkNotNullExpressionValue(viewById, "itemLayoutView.findViewById(R.id.label)");
                label = (TextView) viewById;
                View iconView = itemLayoutView.findViewById(R.id.icon);
                Intrinsics.checkNotNullExpressionValue(iconView, "itemLayoutView.findViewById(R.id.icon)");
                icon = (ImageView) iconView;
                View checkView = itemLayoutView.findViewById(R.id.check);
                Intrinsics.checkNotNullExpressionValue(checkView, "itemLayoutView.findViewById(R.id.check)");
                checkBox = (CheckBox) checkView;
                itemLayoutView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // The current adapter position is what toggleSelection uses to index
                // mLauncherActivityInfos.
                clickListener.toggleSelection(getAdapterPosition());
            }
        }
    }
}
