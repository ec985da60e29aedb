package com.android.launcher3;

import android.content.Context;

import projekt.launcher.R;

/**
 * The launcher's grid: the default rows and columns, and those the grid settings chose.
 */
public final class ConfigManager {
    public static final InstanceHolder<ConfigManager> holder = new InstanceHolder<>(ConfigReceiverFactory.INSTANCE);

    public int numRows;
    public int numColumns;

    public ConfigManager(Context context) {
        // Read at construction, and read again by ConfigChangeReceiver on every configuration
        // change.
        update(context);
    }

    void update(Context context) {
        // Resource values, so they can differ by screen configuration.
        numRows = context.getResources().getInteger(R.integer.default_grid_rows);
        numColumns = context.getResources().getInteger(R.integer.default_grid_columns);
    }
}
