package com.android.quickstep;

import android.content.Context;

import com.android.launcher3.SignatureVerifier;

import projekt.launcher.R;

/**
 * What the launcher does when the system's recents opens over it. Made from the class that the
 * string overview_callbacks_class names.
 */
public class OverviewCallbacks {

    /**
     * The class comes from the resource overview_callbacks_class, so a build picks its own
     * subclass by changing that string.
     */
    public static OverviewCallbacks get(Context context) {
        return SignatureVerifier.newInstanceFromConfig(OverviewCallbacks.class, context, R.string.overview_callbacks_class);
    }

    /** The system's recents opens: the launcher closes the windows it has open over it. */
    public void closeAllWindows() {
    }
}
