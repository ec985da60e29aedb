/*
 * Backs the create-shortcut flow: it lists gesture actions, and picking one returns a shortcut
 * result to the caller. onCreate closes at once unless the launch action is
 * ACTION_CREATE_SHORTCUT. Otherwise it builds a vertical RecyclerView whose ActionListAdapter
 * reads labels and values from two parallel string arrays and hands the tapped value to
 * ActionSelectionFunction. That function either shows a blocking progress dialog and posts a
 * CustomAppLoader to the worker thread, or builds a START_ACTION intent with a name and icon and
 * ends through finishWithShortcut. The progressDialog field is shared between picks, so a repeat
 * custom pick dismisses the earlier dialog first.
 */
package projekt.launcher.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActivityInitializer;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.CustomAppLoader;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LooperProvider;
import com.android.launcher3.SheetDelegate;
import com.android.launcher3.SheetView;
import com.android.launcher3.SignatureVerifier;
import kotlin.Unit;

import java.util.Objects;

import projekt.launcher.R;
import kotlin.collections.ArraysKt;

public final class ActionChooserActivity extends BaseActivity
{

    public static final int DEFAULT_POSITION = 0;
    /**
     * Bound to the looper from LooperProvider, so the CustomAppLoader posted here runs on that
     * looper's thread rather than the main one.
     */
    public final Handler workerHandler = new Handler(LooperProvider.getLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Dialog shown while a custom app pick loads; each such pick dismisses the current one before
     * storing a new one here.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Any launch other than a shortcut request finishes without showing UI, and the return
        // skips all setup below.
        if (!Intrinsics.areEqual(getIntent().getAction(), Intent.ACTION_CREATE_SHORTCUT))
        {
            this.finish();
            return;
        }

        new ActivityInitializer(this).init();

        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The click callback is a function reference back to this activity, so a row tap ends in
        // ActionSelectionFunction.invoke with that row's value string.
        recyclerView.setAdapter(new ActionListAdapter(this, new ActionSelectionFunction(this)));

        getDelegate().setContentView(recyclerView);

        final SheetView toolbar = getToolbar();
        // getToolbar gives null when the theme provides no action bar; the sheet header setup is
        // then skipped and only the list is shown.
        if (toolbar != null)
        {
            // The cast holds because getToolbar only returns a SheetDelegate or null.
            final SheetDelegate delegate = (SheetDelegate) toolbar;
            delegate.configure(2, 2);
            toolbar.setDraggable(true);
            SignatureVerifier.themeActionBar(this, delegate.actionBar);
            toolbar.setPeekHeight(16);

            // Inflated against the sheet's container so layout params resolve, but with
            // attachToRoot false because addView attaches it on the next line.
            final View toolbarContent = LayoutInflater.from(delegate.getContext())
                    .inflate(R.layout.settings_toolbar, delegate.contentHolder.getContainerView(), false);
            delegate.contentHolder.addView(toolbarContent);

            // These lookups search the activity's whole view tree, which now holds the inflated
            // toolbar; back finishes with no result set, and INVISIBLE hides search while keeping
            // its space.
            final TextView title = this.findViewById(R.id.title);
            title.setText(R.string.shortcut_gesture_action_select);
            this.findViewById(R.id.back).setOnClickListener(v -> this.finish());
            this.findViewById(R.id.search).setVisibility(View.INVISIBLE);
        }
    }

    /** The action bar as a sheet, or null when the activity's theme has none. */
    public SheetView getToolbar() {
        final ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new SheetDelegate(this, actionBar);
    }

    /**
     * Packs the target intent, label and icon resource under the shortcut extras and returns them
     * with RESULT_OK before finishing; it is the only place in this activity that sets a result.
     */
    public final void finishWithShortcut(Intent intent, String name, Intent.ShortcutIconResource icon) {
        final var value = new Intent();
        value.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        value.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        value.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        setResult(RESULT_OK, value);
        this.finish();
    }

    /**
     * Binds one row per entry of shortcut_actions_entries, while a tap reads
     * shortcut_actions_values at the same index, so the values array must be at least as long;
     * tapping the third row passes entryValues[2] to onSelect.
     */
    public static final class ActionListAdapter extends RecyclerView.Adapter<ActionListAdapter.ActionViewHolder>
    {
        public final Function1<String, Unit> onSelect;
        public final String[] entryLabels;
        public final String[] entryValues;

        public ActionListAdapter(Context context, Function1<? super String, Unit> onSelect)
        {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(onSelect, "onSelect");
            this.onSelect = (Function1<String, Unit>) onSelect;

            this.entryLabels = context.getResources().getStringArray(R.array.shortcut_actions_entries);
            this.entryValues = context.getResources().getStringArray(R.array.shortcut_actions_values);
        }

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            Intrinsics.checkNotNullParameter(parent, "parent");
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026tion_item, parent, false)");
            return new ActionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position)
        {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.titleView.setText(entryLabels[position]);
        }

        @Override
        public int getItemCount()
        {
            // The count comes from the labels array alone.
            return this.entryLabels.length;
        }

        public final class ActionViewHolder extends RecyclerView.ViewHolder
        {

            public final TextView titleView;

            public ActionViewHolder(View itemView)
            {
                super(itemView);

                Intrinsics.checkNotNullParameter(itemView, "itemView");

                final View viewById = itemView.findViewById(android.R.id.title);
                Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(android.R.id.title)");
                this.titleView = (TextView) viewById;

                // The position is read at tap time, not when the holder is built, because holders
                // are reused for different rows as the list scrolls.
                itemView.setOnClickListener((v) -> {
                    final Function1<String, Unit> holderConsumer = ActionListAdapter.this.onSelect;
                    final String s = ActionListAdapter.this.entryValues[this.getAdapterPosition()];
                    Intrinsics.checkNotNullExpressionValue(s, "values[adapterPosition]");
                    holderConsumer.invoke(s);
                });
            }
        }
    }

    // Function reference to onActionSelected, invoked with the value of the picked list entry.
    private static final class ActionSelectionFunction extends FunctionReferenceImpl implements Function1
    {

        /**
         * Arity 1 with the activity as receiver; invoke below reads that receiver back to reach
         * the activity.
         */
        public ActionSelectionFunction(ActionChooserActivity mainActivity)
        {
            super(1, mainActivity, ActionChooserActivity.class, "onActionSelected", "onActionSelected(Ljava/lang/String;)V", 0);
        }

        @Override
        public Object invoke(Object argument)
        {
            // Generic entry point: casts the argument to String, runs the typed overload and
            // returns Unit.
            this.invoke((String) argument);
            return Unit.INSTANCE;
        }

        public final void invoke(String action)
        {
            Intrinsics.checkNotNullParameter(action, "p1");

            final ActionChooserActivity context = (ActionChooserActivity) this.receiver;
            Objects.requireNonNull(context);

            // custom_app does not finish here: a non-cancelable spinner covers the screen while
            // CustomAppLoader runs on the worker handler, and every other action finishes
            // synchronously in the else branch.
            if (Intrinsics.areEqual(action, "custom_app"))
            {
                ProgressDialog progressDialog = context.progressDialog;
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.backgrounded_dialog_loading));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                context.progressDialog = progressDialog;

                context.workerHandler.post(new CustomAppLoader(context));
            }
            else
            {

                // Targets this app's own package with the same action string ActionHandlerActivity
                // checks; the package extra is put as null, which that handler reads as an empty
                // string.
                final Intent providerIntent = new Intent("projekt.launcher.action.START_ACTION")
                        .setPackage("projekt.launcher")
                        .putExtra("action", action)
                        .putExtra("package", (String) null);

                Intrinsics.checkNotNullExpressionValue(providerIntent, "Intent(ACTION)\n         \u2026A_PACKAGE, launchPackage)");

                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(action, "action");
                // The name is found by position: the action's index in gesture_action_values picks
                // the entry at the same index in gesture_action_entries, so an action at index 3
                // is named by entries[3]; an action not in the array gives -1 and keeps the
                // fallback below.
                final String[] actionValues = context.getResources().getStringArray(R.array.gesture_action_values);
                Intrinsics.checkNotNullExpressionValue(actionValues, "context.resources.getStr\u2026y.gesture_actions_values)");
                final int index = ArraysKt.indexOf(actionValues, action);

                String entryName = null;
                if (index > -1)
                {
                    entryName = context.getResources().getStringArray(R.array.gesture_action_entries)[index];
                }

                if (entryName == null)
                {
                    entryName = "null";
                }

                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(action, "action");

                String actionKey = action;
                // Only an action equal to all_apps can get the all-apps drawable; every other
                // action yields null here and takes the launcher icon below.
                var icon = (switch (actionKey.hashCode()) {
                    case 1797711440 -> {
                        if (actionKey.equals("all_apps"))
                            yield Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_allapps);
                        else yield null;
                    }
                    default -> null;
                });

                if (icon == null) {
                    icon = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher);
                    Intrinsics.checkNotNullExpressionValue(icon, "Intent.ShortcutIconResou\u2026is, R.mipmap.ic_launcher)");
                }

                // Ends the activity with the shortcut result, so the caller receives intent, name
                // and icon together.
                context.finishWithShortcut(providerIntent, entryName, icon);
            }
        }
    }
}
