/*
 * Replaces the return-to-home animation with a zoom into the workspace view that matches the
 * dragged view's tag. The custom path is taken only when the launcher is force-invisible, the
 * "pref_animate_return_to_home" preference was on at construction, and a matching view exists that
 * is not a FolderIcon. Every other case falls back to the superclass animator.
 */
package projekt.launcher.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppTransitionManagerImpl;
import com.android.launcher3.TagMatcher;
import com.android.launcher3.Workspace;
import com.android.launcher3.folder.FolderIcon;

import projekt.launcher.App;

public class CustomLauncherAppTransitionManagerImpl extends LauncherAppTransitionManagerImpl {
    public final Launcher launcher;
    public final boolean animateReturnToHome;

    public CustomLauncherAppTransitionManagerImpl(Context context) {
        super(context);
        launcher = Launcher.getLauncher(context);
        // Read once here, so a later change to the preference has no effect until a new instance
        // is built.
        animateReturnToHome = App.getPreferences().prefs.getBoolean("pref_animate_return_to_home", true);
    }

    @Override
    public Animator createReturnToHomeAnimator(ItemInfo[] model) {
        final View finalView = mDragView;
        if (finalView != null) {
            Workspace workspace = launcher.workspace;
            View newView = workspace.getViewForTag(new TagMatcher(workspace, finalView.getTag()));
            // Cleared after the lookup, so a second call cannot animate the same view again; it
            // goes straight to the superclass animator.
            mDragView = null;

            boolean animateZoomOut = launcher.isForceInvisible() && animateReturnToHome;
            // Folder icons are excluded, so returning to an app inside a folder uses the default
            // animation.
            boolean shrinkIntoTarget = newView != null && !(newView instanceof FolderIcon);

            if (animateZoomOut && shrinkIntoTarget) {
                AnimatorSet fullAnimatorSet = new AnimatorSet();
                Rect iconRect = getRect(model);

                addViewAnimations(fullAnimatorSet, newView, iconRect, true);
                fullAnimatorSet.play(createAnimator(newView, model, iconRect, true));

                return fullAnimatorSet;
            }
        }
        return super.createReturnToHomeAnimator(model);
    }
}
