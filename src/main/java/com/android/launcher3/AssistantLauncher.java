/*
 * Sends the voice command intent from the application context, which is why FLAG_ACTIVITY_NEW_TASK
 * is added. When no app handles it, a short toast is shown instead.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * Opens the device's assistant, as a long press on the home button does.
 */
public final class AssistantLauncher {
    private AssistantLauncher() {
    }

    public static void launch() {
        try {
            App.getContext().startActivity(new Intent(Intent.ACTION_VOICE_COMMAND)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(App.getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
