/*
 * Settings page that lets the user choose which launcher apps are hidden. onCreateView inflates a
 * recycler-view layout and starts HiddenAppsLoadAppsCoroutine on the IO dispatcher in the
 * fragment's lifecycle scope. That coroutine fills launcherActivityInfos and adapter, and then a
 * main-thread step fills recyclerView. onAppToggled is called back by the adapter and needs all
 * three fields. It flips one app's component name in the adapter's hidden set, saves the set to
 * preferences, updates the visible checkbox and asks the launcher to reload. onResume and onPause
 * turn the host SettingsActivity's toolbar on and off.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.HiddenAppsAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherCallbacks;
import com.android.launcher3.LauncherPreferences;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.utils.CustomAppFilter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fragment to hide apps.
 */
public final class HiddenAppsFragment extends BaseFragment implements HiddenAppsAdapter.OnAppToggledListener {

    /**
     * Set on the main thread by HiddenAppsBindListCoroutine and null until the list is bound.
     */
    public RecyclerView recyclerView;
    /**
     * Sorted by label in the loading coroutine, and adapter positions index into this list.
     */
    public List<LauncherActivityInfo> launcherActivityInfos;
    /**
     * Built by the loading coroutine. Its hiddenApps set holds flattened component names and is
     * the state that onAppToggled edits.
     */
    public HiddenAppsAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        ((SettingsActivity) getActivity()).enableToolbar(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SettingsActivity) getActivity()).disableToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CommonRecyclerViewBinding binding =
                CommonRecyclerViewBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "CommonRecyclerViewBindin\u2026flater, container, false)");

        // Loading runs on the IO dispatcher so the package query stays off the UI thread. The
        // lifecycle scope cancels it when the fragment's lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new HiddenAppsLoadAppsCoroutine(this, binding, null));

        // Returned at once, with the loading view still showing, before the list is filled.
        return binding.rootView;
    }

    @Override
    public void onAppToggled(int position) {
        // NO_POSITION (-1) means the holder is not bound to an item, so the toggle is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        List<LauncherActivityInfo> launcherActivityInfos = this.launcherActivityInfos;
        // Each of these checks throws if the loading or binding step has not yet filled the field.
        if (launcherActivityInfos == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            throw null;
        }
        ComponentName cn = launcherActivityInfos.get(position).getComponentName();
        HiddenAppsAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // The flattened "package/class" string is the key used both in the set and in preferences.
        String componentName = cn.flattenToString();
        Intrinsics.checkNotNullExpressionValue(componentName, "cn.flattenToString()");
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Toggle example: a name already present is removed, which un-hides the app, and an absent
        // name is added.
        if (adapter.hiddenApps.contains(componentName)) {
            adapter.hiddenApps.remove(componentName);
        } else {
            adapter.hiddenApps.add(componentName);
        }
        Set<String> hiddenApps = adapter.hiddenApps;
        Intrinsics.checkNotNullParameter(hiddenApps, "value");
        LauncherPreferences launcherPreferences = App.getPreferences();
        Intrinsics.checkNotNullParameter(hiddenApps, "value");
        SharedPreferences.Editor editor = launcherPreferences.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // The whole set is stored under "all_apps_hide". commit writes synchronously on this
        // thread.
        editor.putStringSet("all_apps_hide", hiddenApps);
        editor.commit();
        // The holder is null when the row is not laid out, and then no checkbox is updated here.
        HiddenAppsAdapter.ViewHolder viewHolder =
                (HiddenAppsAdapter.ViewHolder) recyclerView
                        .findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            CheckBox box = viewHolder.checkBox;
            if (box != null) {
                // The set is read again after the toggle, so a checked box means the app is
                // hidden.
                box.setChecked(adapter.hiddenApps.contains(componentName));
            }
        }
        HiddenAppsAdapter boundAdapter = this.adapter;
        if (boundAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        // Only names still in the set are passed, and each is passed with true.
        Iterator iterator = boundAdapter.hiddenApps.iterator();
        while (iterator.hasNext()) {
            CustomAppFilter.HiddenAppsHelper.setAppHidden(context, (String) iterator.next(), true);
        }
        // If the app state or its callbacks are null, the reload is skipped.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null) {
            LauncherCallbacks launcherCallbacks = app.callbacks;
            if (launcherCallbacks != null) {
                launcherCallbacks.reload(-1);
            }
        }
    }
}
