/*
 * Settings page that lists launchable apps with a checkbox each and lets the user mark apps as
 * locked, saving the chosen component names as a string set in shared preferences. onCreateView
 * returns the view at once and starts LoadAppsCoroutine on the default dispatcher. That coroutine
 * fills launcherActivityInfos and adapter, then hands off to BindListCoroutine on the main thread,
 * which sets recyclerView. Taps reach onItemClick, which toggles an app and saves the set; an
 * options menu item opens a single-choice dialog for the lock timeout preference.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppListAdapter;
import com.android.launcher3.AppListContract;
import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.LauncherPreferences;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BiometricsFragment extends BaseFragment
        implements AppListContract.ItemClickListener {
    public RecyclerView recyclerView;
    public AppListAdapter adapter;
    public List<LauncherActivityInfo> launcherActivityInfos;

    @Override
    public void onResume() {
        // The host must be SettingsActivity or the cast throws; biometrics are enabled only while
        // this page is resumed and switched off again in onPause.
        super.onResume();
        ((SettingsActivity) requireActivity()).setBiometricsEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SettingsActivity) requireActivity()).disableBiometrics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.fingerprint_lock_timeout, Menu.NONE, R.string.fingerprint_lock_timeout_title);
    }

    /** The lock time: how long an app unlocked through LockPromptActivity stays open (LockTimer). */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.fingerprint_lock_timeout) return super.onOptionsItemSelected(item);
        String[] values = getResources().getStringArray(R.array.fingerprint_lock_timeout_values);
        SharedPreferences prefs = App.getPreferences().prefs;
        // If the stored value is not among values, indexOf gives -1 and the dialog opens with no
        // row checked.
        int checked = Arrays.asList(values).indexOf(prefs.getString("fingerprint_lock_timeout", "-1"));
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.fingerprint_lock_timeout_title)
                .setSingleChoiceItems(R.array.fingerprint_lock_timeout_entries, checked, (dialog, which) -> {
                    // which indexes the entries array, so that array must line up with the values
                    // array in order and length.
                    prefs.edit().putString("fingerprint_lock_timeout", values[which]).apply();
                    dialog.dismiss();
                })
                .show();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate our CommonRecyclerViewBinding layout
        CommonRecyclerViewBinding binding;
        binding = CommonRecyclerViewBinding.inflate(inflater, container, false);

        // lifecycleScope ties the load to the fragment's lifecycle, so it is cancelled when the
        // fragment is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(),
                CoroutineStart.DEFAULT, new LoadAppsCoroutine(this, binding, null));
        return binding.rootView;
    }

    @Override
    public void onItemClick(int position) {
        // Negative positions, such as RecyclerView.NO_POSITION for a row being removed, are
        // ignored.
        if (position < 0) return;

        // Relies on launcherActivityInfos, adapter and recyclerView having been set by the two
        // load coroutines; positions index the label-sorted list built in LoadAppsCoroutine.
        final ComponentName cn = launcherActivityInfos.get(position).getComponentName();
        final AppListAdapter adapter = this.adapter;
        final String component = cn.flattenToString();
        final RecyclerView recyclerView = this.recyclerView;

        // Toggle the app's locked state and persist the whole set
        if (adapter.lockedApps.contains(component)) {
            adapter.lockedApps.remove(component);
        } else {
            adapter.lockedApps.add(component);
        }
        final Set<String> lockedApps = adapter.lockedApps;
        final LauncherPreferences preferences = App.getPreferences();
        SharedPreferences.Editor editor = preferences.prefs.edit();
        editor.putStringSet("locked_apps", lockedApps);
        // commit writes synchronously on the calling thread. For example, tapping a row whose
        // component is already in the set removes it, saves a set one entry smaller, and unchecks
        // that row.
        editor.commit();

        final var viewHolder = (AppListAdapter.AppViewHolder)
                recyclerView.findViewHolderForAdapterPosition(position);
        // The view holder is null when the row is not laid out, and then only the stored set
        // changes here.
        if (viewHolder != null && viewHolder.checkBox != null)
            viewHolder.checkBox.setChecked(adapter.lockedApps
                    .contains(component));
    }
}
