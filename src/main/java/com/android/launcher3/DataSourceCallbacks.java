/*
 * Callbacks a launch data source implements: acceptance and handling checks per item and target,
 * channel matching, an enabled flag, setup with a Context, and active-state reporting to
 * StateListeners.
 */
package com.android.launcher3;

import android.content.Context;

public interface DataSourceCallbacks {
    boolean canAccept(LaunchItem item, LaunchTarget launchTarget);
    boolean canHandle(LaunchItem item, LaunchTarget launchTarget);
    boolean isEnabled();
    boolean matches(LaunchChannel channel);
    void onStateChanged(LaunchItem item, boolean active);
    void setEnabled(boolean enabled);
    void setup(Context context, LaunchItem item);
    void addListener(StateListener listener);

    interface StateListener {
        void onStateChanged(LaunchItem item, boolean active);
        boolean accepts(LaunchItem item);
    }
}
