/*
 * Merges system bar appearance requests from five independent slots into the window's system UI
 * flags. In each slot's state, bits 1 and 4 ask for a light navigation bar and status bar, and
 * bits 2 and 8 ask for dark ones. On each change every slot is replayed in index order over the
 * current flags, so a later slot overrides an earlier one. The decor view is updated only when the
 * result differs.
 */
package com.android.launcher3;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import java.util.Arrays;

import projekt.launcher.App;
import projekt.launcher.R;

public class SystemUiFlagsController {
    public final Window window;
    /**
     * Indexed by slot, 0 to 4; a state of 0 makes no request, and an index outside that range
     * throws ArrayIndexOutOfBoundsException.
     */
    public final int[] mStates = new int[5];

    public SystemUiFlagsController(Window window) {
        this.window = window;
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("mStates=");
        builder.append(Arrays.toString(mStates));
        return builder.toString();
    }

    // 5 sets both light bits (1 | 4), 10 sets both dark bits (2 | 8).
    public void setFlag(int flag, boolean enabled) {
        this.setFlagState(flag, enabled ? 5 : 10);
    }

    public void setFlagState(int flag, int state) {
        // An unchanged state returns early without touching the window.
        if (mStates[flag] != state) {
            mStates[flag] = state;
            int oldFlags = window.getDecorView().getSystemUiVisibility();
            int flags = oldFlags;
            // For example, states {5, 0, 10, 0, 0}: slot 0 sets both light bits, then slot 2
            // clears them, so both bars end up dark.
            for (int sFlag : this.mStates) {
                if (SignatureVerifier.isAtLeastO) {
                    if ((sFlag & 1) != 0) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    } else if ((sFlag & 2) != 0) {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                }
                if (SignatureVerifier.isAtLeastM) {
                    if ((sFlag & 4) != 0) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else if ((sFlag & 8) != 0) {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                }
                else if (ThemeDefaults.getThemeMode(window.getContext()) == ThemeMode.LIGHT) {
                    if ((sFlag & 4) != 0 && App.getPreferences().prefs
                            .getBoolean("pages_enable_drawer_navbar_tint", true)) {
                        window.setStatusBarColor(
                                window.getContext().getResources().getColor(R.color.legacy_system_bar_background));
                    } else if ((sFlag & 8) != 0) {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }
            }
            if (flags != oldFlags) {
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }
    }
}
