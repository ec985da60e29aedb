package com.android.launcher3;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The scrim behind the app drawer and the dock. The launcher state sets its progress, from 1 on
 * the home screen to 0 with the drawer open: the drawer's sheet rises from the dock to the top of
 * the screen, the dock's background rides on it, and the home screen above darkens.
 */
public class ScrimView extends FrameLayout implements InsettableView {
    public final Launcher mLauncher;
    /** The drawer's colour, and its alpha at full strength. */
    public int scrimColor;
    public int scrimAlpha;
    /** The dock stands as a bar at the side, so there is no sheet at the bottom. */
    public final boolean verticalBarLayout;
    public float progress = 1f;
    /** Progress runs from 0 to inputMax; the drawer's blur alpha then runs down to outputMax. */
    public float inputMax = 1f;
    public float outputMax = 0f;
    /** The top of the drawer's sheet, and the top of the dock's background on it (never above 0). */
    public float drawerTop;
    public float dockTop;
    /** The dock is shown, so its blur and shadow are drawn. */
    public boolean blurEnabled;
    /** The flat colour over the home screen in the vertical-bar layout. */
    public int backgroundColor;
    public int dockColor;
    /** The colour over the home screen above the dock. */
    public int dockShadowColor;
    public final Path roundedPath = new Path();
    public final Path clipPath = new Path();
    public final float dockRadius;
    public final Paint dockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int systemBottomInset;
    public Animator animator;

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call, the scrim would never be drawn.
        setWillNotDraw(false);
        mLauncher = Launcher.getLauncher(context);
        verticalBarLayout = mLauncher.getDeviceProfile().isVerticalBarLayout();
        dockRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
        // Drawn behind what is already there.
        basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        updateColors();
    }

    /** The drawer's colour from the theme. */
    public void updateScrimColor() {
        scrimColor = AttributeUtils.resolveColorAttr(getContext(), R.attr.allAppsScrimColor);
        // The theme's alpha is kept apart so that drawing can scale it by how far the drawer is
        // open.
        scrimAlpha = Color.alpha(scrimColor);
    }

    /** Sets the progress from the launcher state: 1 on the home screen, 0 with the drawer open. */
    public void setProgress(float progress) {
        // An unchanged progress skips the colour update and the redraw.
        if (this.progress != progress) {
            this.progress = progress;
            onProgressChanged();
            invalidate();
        }
    }

    public void onProgressChanged() {
        updateColors();
    }

    @Override
    public void applyInsets(Rect insets) {
        onInsetsChanged(insets);
    }

    public void onInsetsChanged(Rect insets) {
        // Insets move the sheet's closed top, so a running animation is cancelled before the new
        // inset is used.
        cancelAnimation();
        systemBottomInset = insets.bottom;
        invalidate();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Dock colours come from preferences, so a changed setting recomputes them and redraws.
        updateColors();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The sheet's top sits on the dock on the home screen and at the top with the drawer open.
        float closedTop = getHeight() - mLauncher.getDeviceProfile().hotseatBarSizePx - systemBottomInset;
        // With a height of 2000, a hotseat of 200 and an inset of 100, closedTop is 1700. Progress
        // 1 gives 1700, 0.5 gives 850, and 0 gives 0.
        drawerTop = progress * closedTop;
        // A negative progress would put the sheet above the screen; the dock's background stops at
        // the top.
        dockTop = Math.max(0, drawerTop);
        drawScrim(canvas);
    }

    public void drawScrim(Canvas canvas) {
        drawBase(canvas);
    }

    /** The drawer's sheet, behind what is already drawn; the vertical-bar layout has none. */
    public void drawBase(Canvas canvas) {
        // Progress 0.25 gives an openness of 0.75; with a scrim alpha of 200, alpha is 150.
        int alpha = Math.round(openness() * scrimAlpha);
        if (verticalBarLayout || alpha == 0) {
            return;
        }
        basePaint.setColor(ColorUtils.setAlphaComponent(scrimColor, alpha));
        // The bottom reaches dockRadius past the view, so only the top corners appear rounded.
        canvas.drawRoundRect(0, drawerTop, getWidth(), getHeight() + dockRadius, dockRadius, dockRadius, basePaint);
    }

    /** How far the drawer is open, from 0 to 1. */
    private float openness() {
        // Clamped to 0..1: a progress above 1 gives 0 and one below 0 gives 1.
        return Math.max(0, Math.min(1 - progress, 1));
    }

    private void updateColors() {
        LauncherPreferences prefs = App.getPreferences();
        blurEnabled = !LauncherUtils.isDockHidden(mLauncher);
        int color = prefs.getDockBackgroundColor();
        // White is the setting's "no colour"; with the dock blur on, the blur layer carries the
        // colour instead.
        dockColor = !blurEnabled || color == Color.WHITE || prefs.prefs.getBoolean("pages_enable_dock_blur", false)
                ? Color.TRANSPARENT : color;
        backgroundColor = scrimColor;
        // Uses the openness at call time, which is why each progress change calls this method
        // again.
        dockShadowColor = ColorUtils.setAlphaComponent(scrimColor, Math.round(openness() * scrimAlpha));
    }
}
