/*
 * run() loads the launchable apps, then posts to the activity's main handler to dismiss the
 * progress dialog and show a picker of those apps. Picking one builds a custom_app action intent
 * for the app's package. The activity then finishes with a shortcut carrying the app's label and
 * an icon resource. When the app's resources can't be read, the launcher's own icon is used
 * instead.
 */
package com.android.launcher3;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.ActionHandlerActivity;

/**
 * The "custom_app" choice of ActionChooserActivity: loads the apps on the worker thread, then lets
 * the user pick one and answers with a shortcut that opens it, under its label and icon.
 */
public final class CustomAppLoader implements Runnable {
    public final ActionChooserActivity activity;

    public CustomAppLoader(ActionChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<LauncherActivityInfo> apps = AppChooserAdapter.loadApps(activity);
        // Dialog work is posted to mainHandler rather than done directly in run().
        activity.mainHandler.post(() -> {
            // The progress dialog is dismissed before the finishing check, so it goes away in both
            // cases.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            // No picker is shown for an activity that finished while the apps were loading.
            if (activity.isFinishing()) {
                return;
            }
            AppChooserAdapter adapter = new AppChooserAdapter(activity, apps, "", true);
            new AlertDialog.Builder(activity)
                    .setAdapter(adapter, (dialog, which) -> pick(adapter.getItem(which)))
                    .show();
        });
    }

    private void pick(LauncherActivityInfo app) {
        String pkg = app.getApplicationInfo().packageName;
        Intent intent = ActionHandlerActivity.actionLauncher.createActionIntent("custom_app", pkg);
        Intent.ShortcutIconResource icon;
        // Any failure, such as the package being gone or the icon id not resolving, falls back to
        // the launcher icon below.
        try {
            Resources res = activity.getPackageManager().getResourcesForApplication(app.getApplicationInfo());
            icon = new Intent.ShortcutIconResource();
            icon.packageName = pkg;
            // A shortcut icon is named by package and full resource name, so the app's own
            // Resources are needed to turn its icon id into that name.
            icon.resourceName = res.getResourceName(app.getApplicationInfo().icon);
        } catch (Exception e) {
            icon = Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher);
        }
        activity.finishWithShortcut(intent, app.getLabel().toString(), icon);
    }
}
