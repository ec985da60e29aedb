package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * The minute tick: brings the smartspace's events and weather up to date.
 */
public final class SmartspaceTimeReceiver extends BroadcastReceiver {
    private final SmartspaceView view;

    public SmartspaceTimeReceiver(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on any broadcast this receiver gets; the intent's action is not checked.
        view.updateSmartspace();
    }
}
