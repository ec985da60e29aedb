/*
 * Keeps the current launcher state and runs one transition between states at a time. Each call
 * cancels the running transition, records the new state at once, and animates a progress from the
 * old state's getMaxAlpha to the new one's, which fades and slides the app drawer and zooms the
 * wallpaper. Only when that animation ends are the drawer's visibility, the system bars, the
 * workspace's scale, translation and page alpha, and the dock set, followed by onShown and the
 * caller's callback.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the launcher between its states: shows or hides the app drawer, and stands the workspace
 * and dock as the new state says.
 */
public final class LauncherStateManager {
    private final Launcher launcher;
    /**
     * Set as soon as a transition starts, so it already names the target while the animation runs.
     */
    public LauncherState state = LauncherState.NORMAL;
    public ValueAnimator transition = ValueAnimator.ofFloat(0f, 1f);

    public LauncherStateManager(Launcher launcher) {
        this.launcher = launcher;
    }

    public void goToState(LauncherState state) {
        goToState(state, true, null);
    }

    public void goToState(LauncherState state, boolean animated, Runnable onComplete) {
        // Cancelling makes the running transition end, so its end listener still lays out the
        // state it was heading for before this one takes over.
        transition.cancel();
        LauncherState from = this.state;
        this.state = state;
        View apps = launcher.appsView;
        boolean showApps = (state.getLayoutId(launcher) & LauncherState.ALL_APPS_CONTENT) != 0;
        float[] translation = state.getTranslation(launcher);
        LauncherState.ProgressCurve pageAlpha = state.getStateFor(launcher);
        float fromProgress = from.getMaxAlpha(launcher);
        float toProgress = state.getMaxAlpha(launcher);
        // Shown first so the drawer can fade in; the end listener hides it again if the new state
        // does not show it.
        apps.setVisibility(View.VISIBLE);
        transition = ValueAnimator.ofFloat(0f, 1f);
        // Without animation the change still goes through the animator, so the end listener still
        // does the layout.
        transition.setDuration(animated ? state.transitionDuration : 0);
        // The wallpaper zooms out as the home screen gives way to the state, and the back button
        // shows on every state but the home screen.
        WallpaperCompat.getInstance(launcher);
        launcher.navBarProxy.animateBackButtonAlpha(launcher, state == LauncherState.NORMAL ? 0f : 1f, transition.getDuration());
        transition.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // Going from progress 1 to 0, at fraction 0.5 the progress is 0.5: the drawer is half
            // opaque and pushed down by 5% of the screen height.
            float progress = fromProgress + (toProgress - fromProgress) * fraction;
            apps.setAlpha(1f - progress);
            apps.setTranslationY(progress * launcher.getDeviceProfile().heightPx * 0.1f);
            WallpaperCompat.wallpaperZoomProperty.set(launcher.dragLayer.getWindowToken(), 1f - progress);
            launcher.scrimView.setProgress(progress);
        });
        transition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                apps.setVisibility(showApps ? View.VISIBLE : View.GONE);
                // The drawer's dark background wants light system bar icons.
                launcher.systemUiController.setFlagState(1, showApps ? 10 : 0);
                Workspace workspace = launcher.workspace;
                workspace.setScaleX(translation[0]);
                workspace.setScaleY(translation[0]);
                workspace.setTranslationX(translation[1]);
                workspace.setTranslationY(translation[2]);
                for (int i = 0; i < workspace.getChildCount(); i++) {
                    workspace.getChildAt(i).setAlpha(pageAlpha.getValueInternal(i));
                }
                launcher.hotseat.setVisibility((state.getLayoutId(launcher) & LauncherState.HOTSEAT_ICONS) != 0
                        ? View.VISIBLE : View.INVISIBLE);
                state.onShown(launcher);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        transition.start();
    }
}
