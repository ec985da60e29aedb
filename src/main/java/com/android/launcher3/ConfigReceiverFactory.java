/*
 * Supplies InstanceHolder with a config object for a context: it registers a ConfigChangeReceiver
 * for configuration-change broadcasts, then returns a fresh ConfigManager.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.IntentFilter;

public final class ConfigReceiverFactory implements InstanceHolder.Factory {
    public static final ConfigReceiverFactory INSTANCE = new ConfigReceiverFactory();

    @Override
    public final Object create(Context context) {
        ConfigChangeReceiver receiver = new ConfigChangeReceiver(context);
        // Registration goes through the receiver's own context field, not the create argument.
        receiver.context.registerReceiver(receiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
        return new ConfigManager(context);
    }
}
