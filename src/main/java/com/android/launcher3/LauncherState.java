package com.android.launcher3;

import android.view.animation.Interpolator;

import projekt.launcher.R;

/**
 * A state of the launcher: the home screen, the overview, or the app drawer. Each state says what
 * is shown in it and how the workspace stands.
 */
public class LauncherState {
    /** Parts of the launcher that a state shows. */
    public static final int HOTSEAT_ICONS = 1;
    /**
     * Bit flags: a state's layout id is tested against these with &.
     */
    public static final int ALL_APPS_CONTENT = 1 << 4;

    public static final ProgressCurve PAGES_SHOWN = new ProgressCurve(Interpolators.LINEAR);

    /**
     * Arguments: id, container type, transition duration in milliseconds, flags.
     */
    public static final LauncherState NORMAL = new LauncherState(0, 1, 0, 0);
    /** The pages scaled down, to be edited; a tap on the page goes back home. */
    public static final LauncherState OVERVIEW = new LauncherState(1, 12, 250, 0) {
        @Override
        public float[] getTranslation(Launcher launcher) {
            return new float[]{0.7f, 0f, 0f};
        }
    };
    public static final LauncherState ALL_APPS = new AllAppsButtonDelegate(2);
    /** While an item is dragged over the workspace; the home-screen gestures rest in it. */
    public static final LauncherState SPRING_LOADED = new LauncherState(3, 1, 150, 0);

    public final int id;
    public final int containerType;
    public final int transitionDuration;
    public final int flags;

    public LauncherState(int id, int containerType, int transitionDuration, int flags) {
        this.id = id;
        this.containerType = containerType;
        this.transitionDuration = transitionDuration;
        this.flags = flags;
    }

    /** How far the app drawer stands from open (0) to closed (1). */
    public float getMaxAlpha(Launcher launcher) {
        // States that don't override this keep the drawer closed (1).
        return 1f;
    }

    /** The alpha of each workspace page. */
    public ProgressCurve getStateFor(Launcher launcher) {
        return PAGES_SHOWN;
    }

    /** Runs when the launcher has entered the state. */
    public void onShown(Launcher launcher) {
    }

    /** The parts of the launcher shown in the state. */
    public int getLayoutId(Launcher launcher) {
        // ALL_APPS_CONTENT is absent, so the manager hides the drawer at the end of the move.
        return HOTSEAT_ICONS;
    }

    /** The workspace's scale, x and y translation. */
    public float[] getTranslation(Launcher launcher) {
        // Index 0 scales both axes; 1 and 2 shift x and y in pixels.
        return new float[]{1f, 0f, 0f};
    }

    public String getLabel(Launcher launcher) {
        return launcher.getString(R.string.home_screen);
    }

    /** Gives the alpha of each page. */
    public static class ProgressCurve {
        public final Interpolator interpolator;

        public ProgressCurve(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        public float getValueInternal(int page) {
            // Every page fully opaque, whatever its index.
            return 1f;
        }
    }
}
