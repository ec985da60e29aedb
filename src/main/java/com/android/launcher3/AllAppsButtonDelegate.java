/*
 * Defines a launcher state whose content is fully hidden: maximum alpha zero, a progress curve
 * that always gives zero, and a translation that lifts it upward. Showing it sets a one-time
 * preference flag, closes every open floating view, ends any auto-cancel action mode and reports a
 * window state change to accessibility.
 */
package com.android.launcher3;

import android.view.accessibility.AccessibilityEvent;

import projekt.launcher.R;

public class AllAppsButtonDelegate extends LauncherState {
    public static final LauncherState.ProgressCurve HIDDEN_STATE = new LauncherState.ProgressCurve(Interpolators.DECELERATE_STRONG) {
        @Override
        public float getValueInternal(int i) {
            return 0.0f;
        }
    };

    public AllAppsButtonDelegate(int i) {
        super(i, 4, 320, 2);
    }

    @Override
    public float getMaxAlpha(Launcher launcher) {
        return 0.0f;
    }

    @Override
    public LauncherState.ProgressCurve getStateFor(Launcher launcher) {
        return HIDDEN_STATE;
    }

    @Override
    public void onShown(Launcher launcher) {
        // The flag is written only while it is still false, so later showings skip the preference
        // write.
        if (!launcher.prefs.getBoolean("launcher.apps_view_shown", false)) {
            launcher.prefs.edit().putBoolean("launcher.apps_view_shown", true).apply();
        }
        AbstractFloatingView.closeAllOpenViews(launcher, true, AbstractFloatingView.TYPE_ALL);
        launcher.finishAutoCancelActionMode();
        launcher.getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    @Override
    public int getLayoutId(Launcher launcher) {
        return 28;
    }

    @Override
    public float[] getTranslation(Launcher launcher) {
        // The third value is minus an eighth of the screen height; a heightPx of 2000 gives -250.
        return new float[]{1.0f, 0.0f, -launcher.deviceProfile.heightPx * 0.125f};
    }

    @Override
    public String getLabel(Launcher launcher) {
        return launcher.getString(R.string.all_apps_button_label);
    }
}
