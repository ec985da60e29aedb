package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import projekt.launcher.R;

/**
 * A tap on a smartspace view that carries an action: starts the Intent held in the view's tag.
 */
public final class SmartspaceActionClickListener implements View.OnClickListener {
    private final Context context;

    public SmartspaceActionClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A view whose tag is not an Intent ignores the tap.
        if (v.getTag() instanceof Intent) {
            // A copy, so the new-task flag never lands on the tag's own Intent.
            Intent intent = new Intent((Intent) v.getTag()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles the intent, a short toast appears instead of a crash.
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
