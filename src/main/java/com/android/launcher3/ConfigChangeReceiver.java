package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ConfigReceiverFactory for configuration changes: the grid is read anew from the
 * preferences when the configuration changes.
 */
public final class ConfigChangeReceiver extends BroadcastReceiver {
    public final Context context;

    public ConfigChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Updates the shared ConfigManager, so every reader sees the grid read again from
        // resources.
        ConfigManager.holder.get(context).update(context);
    }
}
