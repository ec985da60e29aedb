/*
 * Reads the pref_calendar_app setting again on each tap and builds the intent from it. A value
 * with a slash is taken as a flattened component, and any other non-empty value as a package name.
 * Whatever intent results gets NEW_TASK and is started from the stored context.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Toast;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * A tap on the smartspace's date or event: opens the calendar app chosen in the smartspace
 * settings, or else the calendar at the current time.
 */
public final class SmartspaceClickListener implements View.OnClickListener {
    private final Context context;

    public SmartspaceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String app = App.getPreferences().prefs.getString("pref_calendar_app", null);
        Intent intent = null;
        // For example "com.example/.Main" unflattens to a component, while "com.example" goes to
        // the package manager instead.
        if (app != null && app.contains("/")) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(ComponentName.unflattenFromString(app));
        } else if (app != null && !app.isEmpty()) {
            // Returns null when the package has no launch activity, which sends control to the
            // fallback below.
            intent = context.getPackageManager().getLaunchIntentForPackage(app);
        }
        if (intent == null) {
            Uri uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                    .appendPath(Long.toString(System.currentTimeMillis())).build();
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // Starting an activity from a context that is not an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
