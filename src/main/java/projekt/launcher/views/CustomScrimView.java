/*
 * Draws the launcher's app drawer scrim, with an optional blurred wallpaper behind the dock and
 * the drawer, a rounded dock background, a glow overlay and a prerendered dock shadow. The
 * constructor sets up paints and dimensions, computes the scrim color and registers for preference
 * changes. Attaching waits for the first global layout, renders the shadow bitmap, then builds the
 * blur drawables. Preference changes either recompute the scrim color or rebuild the blur
 * drawables. Progress changes fade the drawer blur and the glow, and inset changes set the padding
 * and bottom inset that drawScrim uses to place the dock region and shadow.
 */
package projekt.launcher.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.android.launcher3.AttributeUtils;
import com.android.launcher3.BlurDrawable;
import com.android.launcher3.BlurUtils;
import androidx.core.graphics.ColorUtils;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Hotseat;
import com.android.launcher3.Interpolators;
import com.android.launcher3.KotlinUtils;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherUtils;
import kotlin.Lazy;
import com.android.launcher3.ScrimView;
import com.android.launcher3.ShadowHelper;
import com.android.launcher3.SignatureVerifier;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import kotlin.LazyKt;
import kotlin.math.MathKt;

public final class CustomScrimView extends ScrimView
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Both paints use DST_OVER, so whatever they draw lands beneath pixels already on the canvas.
	 */
	public final Paint scrimPaint;
	public final Paint shadowPaint;
	/**
	 * setShadowAlpha keeps this helper's paint alpha in step with shadowPaint.
	 */
	public final ShadowHelper mShadowHelper = new ShadowHelper();

	/**
	 * Added as an invisible child and painted by hand from drawScrim; onProgressChanged feeds it
	 * glowAlpha.
	 */
	public final PassiveGlowView mGlowView;

	/**
	 * Set only by onInsetsChanged; left empty outside the vertical bar layout, and it sets the
	 * horizontal extent of the dock shadow.
	 */
	public final Rect mPaddingRect = new Rect();
	public final int mScrimMargin;
	public final float mSurfaceRadius;
	public final float mBlurRadius;
	/**
	 * Read once here and not handled in onSharedPreferenceChanged, so a change takes effect only
	 * for a newly built view.
	 */
	public final boolean dockShadowEnabled;

	public final Lazy mHotseat = LazyKt.lazy(() -> mLauncher.hotseat);

	/**
	 * Both are replaced wholesale by rebuildBlurDrawables; after a rebuild the dock drawable is
	 * never null, while the drawer drawable is null whenever drawer blur is off.
	 */
	public BlurDrawable dockBlurDrawable, drawerBlurDrawable;
	public Bitmap mShadowBitmap;

	public float mDrawerOffset;
	/**
	 * Always zero or negative, because onProgressChanged takes min(progress, 0).
	 */
	public float mClampedScroll;
	public float mBottomInset;

	/**
	 * Zero when no wallpaper bitmap was available at the last rebuild.
	 */
	public int blurredBitmapWidth;

	public CustomScrimView(Context context, AttributeSet attrs) {
		super(context, attrs);

		scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		scrimPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

		mScrimMargin = getResources().getDimensionPixelSize(R.dimen.all_apps_scrim_margin);
		mSurfaceRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
		mBlurRadius = getResources().getDimension(R.dimen.all_apps_scrim_blur);

		dockShadowEnabled = App.getPreferences().prefs.getBoolean("pages_enable_dock_shadow", false);

		mGlowView = new PassiveGlowView(context, attrs);

		// mGlowView must already exist here, because onProgressChanged reads and writes its
		// glowAlpha.
		updateScrimColor();
		onProgressChanged();

		addView(mGlowView);
		mGlowView.setVisibility(INVISIBLE);

		App.getPreferences().registerOnChangeListener(this);
	}

	/**
	 * Returns early until the view is attached, since the drawables take their bounds from the
	 * view's position; the first real build comes from the global layout listener in
	 * onAttachedToWindow.
	 */
	public final void rebuildBlurDrawables() {
		if (!isAttachedToWindow()) return;
		// Dock blur needs the preference on, a visible dock and a device that is not low-RAM.
		boolean dockBlurEnabled = App.getPreferences().prefs.getBoolean("pages_enable_dock_blur", false)
				&& !LauncherUtils.isDockHidden(mLauncher)
				&& !SignatureVerifier.isLowRam();
		boolean drawerBlurEnabled = SignatureVerifier.shouldBlurDrawer(mLauncher);
		Bitmap bitmapToBlur = LauncherUtils.getWallpaperBitmap(mLauncher);
		blurredBitmapWidth = bitmapToBlur != null
				? bitmapToBlur.getWidth() : 0;

		BlurDrawable newDockBlurDrawable = new BlurDrawable();
		newDockBlurDrawable.setParams(new BlurDrawable.Params(verticalBarLayout ? 0 : mSurfaceRadius, 0));
		newDockBlurDrawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
		// The dock drawable is still created when blur is off or there is no wallpaper; it then
		// just holds a null bitmap.
		Bitmap newBlurredBitmap = dockBlurEnabled && bitmapToBlur != null
				? BlurUtils.blur(bitmapToBlur, App.getPreferences().prefs.getInt("pages_dock_blur_strength", 50))
				: null;
		newDockBlurDrawable.setBlurredBitmap(newBlurredBitmap);
		Integer dockColor = App.getPreferences().getDockBackgroundColor();
		// A dock color of -1 means no tint
		int dockTint = dockColor == Color.WHITE ? Color.TRANSPARENT : dockColor;
		// The tint field and the paint color are only written when the tint actually changes.
		if (newDockBlurDrawable.color != dockTint) {
			newDockBlurDrawable.color = dockTint;
			newDockBlurDrawable.paint.setColor(dockTint);
		}
		dockBlurDrawable = newDockBlurDrawable;

		BlurDrawable newDrawerBlurDrawable = null;
		if (drawerBlurEnabled) {
			newDrawerBlurDrawable = new BlurDrawable();
			newDrawerBlurDrawable.setParams(new BlurDrawable.Params(mSurfaceRadius, 0));
			newDrawerBlurDrawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
			Bitmap newDrawerBitmap = bitmapToBlur != null
					? BlurUtils.blur(bitmapToBlur, App.getPreferences().prefs.getInt("pages_drawer_blur_strength", 50))
					: null;
			newDrawerBlurDrawable.setBlurredBitmap(newDrawerBitmap);
			// Starts fully transparent; onProgressChanged and setScrimAlpha raise it later.
			newDrawerBlurDrawable.setAlpha(0);
		}
		drawerBlurDrawable = newDrawerBlurDrawable;

		invalidate();
	}

	public final void setShadowAlpha(int alpha) {
		shadowPaint.setAlpha(alpha);
		mShadowHelper.paint.setAlpha(alpha);
		invalidate();
	}

	/**
	 * The drawer blur fades against the scrim: alpha 200 gives the drawer blur 55, while the dock
	 * blur gets 200.
	 */
	public final void setScrimAlpha(int alpha) {
		scrimPaint.setAlpha(alpha);
		if (drawerBlurDrawable != null) drawerBlurDrawable.setAlpha(255 - alpha);
		if (dockBlurDrawable != null) dockBlurDrawable.setAlpha(alpha);
		invalidate();
	}

	@Override
	public void updateScrimColor() {
		// For example, opacity 50 gives 50 × 2.55 = 127.5, which rounds to alpha 128, and opacity
		// 100 gives 255; scrimAlpha is then read back from the final color.
		int drawerOpacity = App.getPreferences().getDrawerOpacity();
		// Opacity is a percentage; -1 falls back to the theme color
		scrimColor = drawerOpacity > -1
				? ColorUtils.setAlphaComponent(App.getPreferences().getDrawerBackgroundColor(), MathKt.roundToInt(drawerOpacity * 2.55))
				: AttributeUtils.resolveColorAttr(mLauncher, R.attr.allAppsScrimColor);
		scrimAlpha = Color.alpha(scrimColor);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself, so the shadow bitmap is made once per attach, after
				// layout has given the view its bounds.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				final float blurRadius = mSurfaceRadius + mBlurRadius;
				RectF bounds = new RectF();
				float r = verticalBarLayout ? 0 : mSurfaceRadius;
				float bX = mBlurRadius, bY = mBlurRadius;
				// With a surface radius of 8 and a blur of 16, blurRadius is 24 and the bitmap is
				// 68×34. bounds spans 16 to 52 on both axes, so only the top half of the rounded
				// rect and its shadow fit in the bitmap.
				int bitmapSize = 20 + KotlinUtils.ceilToInt(blurRadius) * 2;
				Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize / 2, Bitmap.Config.ARGB_8888);
				bounds.set(bX, bY, blurRadius * 2 + 20 - mBlurRadius, blurRadius * 2 + 20 - mBlurRadius);

				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				paint.setColor(Color.TRANSPARENT);
				// Two passes at alpha 61 and 30 stack into one darker, soft shadow.
				paint.setShadowLayer(mBlurRadius, 0, 0, ColorUtils.setAlphaComponent(Color.BLACK, 61));
				canvas.drawRoundRect(bounds, r, r, paint);
				paint.setShadowLayer(mBlurRadius, 0, 0, ColorUtils.setAlphaComponent(Color.BLACK, 30));
				canvas.drawRoundRect(bounds, r, r, paint);

				if (Color.alpha(Color.TRANSPARENT) < 255) {
					// Punch out the shadow within the shape bounds for fully translucent fills.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					paint.clearShadowLayer();
					paint.setColor(Color.BLACK);
					canvas.drawRoundRect(bounds, r, r, paint);
					// The CLEAR mode is dropped before the final transparent redraw, so that pass
					// draws normally.
					paint.setXfermode(null);
					paint.setColor(Color.TRANSPARENT);
					canvas.drawRoundRect(bounds, r, r, paint);
				}

				mShadowBitmap = bitmap;
				rebuildBlurDrawables();
			}
		});
	}

	public static final int ZERO_INDEX = 0;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Scrim color keys and blur keys are handled separately; any other key reaches only the
		// superclass, which is called for every key.
		switch (key) {
			case "pref_enable_custom_drawer_background":
			case "pref_drawer_opacity_level":
			case "pref_custom_drawer_background_color":
				updateScrimColor();
				invalidate();
				break;
			case "pref_dock_background_color_toggle":
			case "pref_dock_background_color":
			case "pages_enable_drawer_blur":
			case "pages_enable_dock_blur":
			case "pages_drawer_blur_strength":
			case "pages_dock_blur_strength":
				rebuildBlurDrawables();
				invalidate();
				break;
		}
		super.onSharedPreferenceChanged(prefs, key);
	}

	public final Hotseat getHotseat() {
		return (Hotseat) mHotseat.getValue();
	}

	@Override
	public void onProgressChanged() {
		super.onProgressChanged();
		mClampedScroll = Math.min(progress, 0);
		// The mapped value is rounded up to an int before it reaches the drawer blur.
		float alpha = SignatureVerifier.mapToRange(progress, 0, inputMax, 255, outputMax, Interpolators.bounded(Interpolators.LINEAR, 0.5f, 1));
		if (drawerBlurDrawable != null) {
			drawerBlurDrawable.setAlpha(KotlinUtils.ceilToInt(alpha));
		}
		// Progress 0 gives full glow and progress 1 gives none; the glow is redrawn only when the
		// value changes and the glow view is active.
		float glowAlpha = 1 - progress;
		if (mGlowView.glowAlpha != glowAlpha) {
			mGlowView.glowAlpha = glowAlpha;
			if (mGlowView.active) {
				mGlowView.invalidate();
			}
		}
	}

	@Override
	public void drawScrim(Canvas canvas) {
		// In the vertical bar layout mBottomInset is 0, so the dock region top follows the clamped
		// scroll plus the top padding; otherwise it is drawerTop.
		float dH = verticalBarLayout
				? getHeight() + mClampedScroll - mBottomInset + mPaddingRect.top
				: drawerTop;

		// Neither blur layer is drawn while the launcher is in the ALL_APPS state.
		if (dockBlurDrawable != null && blurEnabled
				&& !Objects.equals(mLauncher.stateManager.state, LauncherState.ALL_APPS)) {
			dockBlurDrawable.setRegion(0, dH, getWidth(), getHeight() + mSurfaceRadius);
			dockBlurDrawable.draw(canvas);
		}

		if (drawerBlurDrawable != null && !Objects.equals(mLauncher.stateManager.state, LauncherState.ALL_APPS)) {
			drawerBlurDrawable.setRegion(0, dockTop, getWidth(), getHeight() + mSurfaceRadius);
			drawerBlurDrawable.draw(canvas);
		}

		if (verticalBarLayout) {
			if (backgroundColor != Color.TRANSPARENT) {
				int color = ColorUtils.setAlphaComponent(backgroundColor, Math.round((1 - progress) * scrimAlpha));
				canvas.drawColor(color);
			}
		} else if (!(Color.alpha(dockColor) == Color.TRANSPARENT)) {
			if (progress <= 0) {
				canvas.drawColor(dockColor);
			} else {
				int height = getHeight();
				int width = getWidth();
				if (dockShadowColor != Color.TRANSPARENT) {
					roundedPath.reset();
					// The path is the full view minus a rounded rect at the bottom. Translating by
					// -dY moves that rounded cutout up to dockTop, so the shadow color fills the
					// area above the dock's curved top edge, and the second translate restores the
					// canvas.
					roundedPath.addRoundRect(0, (float) height - dockRadius, width, (float) height + dockRadius + 10f, dockRadius, dockRadius, Path.Direction.CW);
					clipPath.reset();
					clipPath.addRect(0, 0, width, height, Path.Direction.CW);
					clipPath.op(roundedPath, Path.Op.DIFFERENCE);
					float dY = height - dockRadius - dockTop;
					canvas.translate(0, -dY);
					dockPaint.setColor(dockShadowColor);
					canvas.drawPath(clipPath, dockPaint);
					canvas.translate(0, dY);
				}
				dockPaint.setColor(dockColor);
				// The rect extends dockRadius below the view, so only its top corners show as
				// rounded.
				canvas.drawRoundRect(0, dockTop, width, (float) height + dockRadius, dockRadius, dockRadius, dockPaint);
			}
		}

		// Order matters: blur and dock first, then the base scrim, the glow and the shadow on top.
		drawBase(canvas);
		mGlowView.draw(canvas);

		float rightEdgeX = getWidth() - mPaddingRect.right;

		if (dockShadowEnabled && blurEnabled) {
			// With no side padding, which is always the case outside the vertical bar layout, a
			// single shadow spans the full width.
			if (mPaddingRect.left <= 0 && mPaddingRect.right <= 0) {
				mShadowHelper.drawShadow(mShadowBitmap, canvas,
						mPaddingRect.left - mBlurRadius, dH - mBlurRadius, rightEdgeX + mBlurRadius);
			} else {
				float leftEdgeX = mPaddingRect.left;
				mShadowHelper.drawShadow(mShadowBitmap, canvas,
						leftEdgeX - mBlurRadius, dH - mBlurRadius, rightEdgeX + mBlurRadius);

				// Stretch the bottom rows of the shadow bitmap down to the view's bottom edge
				int bitmapHeight = mShadowBitmap.getHeight();
				Rect srcRect = mShadowHelper.srcRect;
				// The last 5 rows of the shadow bitmap are stretched from just below the drawn
				// shadow down to the bottom of the view.
				srcRect.top = bitmapHeight - 5;
				srcRect.bottom = bitmapHeight;
				RectF dstRect = mShadowHelper.dstRect;
				dstRect.top = dH - mBlurRadius + bitmapHeight;
				dstRect.bottom = getHeight();
				mShadowHelper.drawEdge(mShadowBitmap, canvas, leftEdgeX - mBlurRadius, rightEdgeX + mBlurRadius);
			}
		}
	}

	@Override
	public void onInsetsChanged(Rect insets) {
		// Any running animation is stopped before the layout values it depends on change.
		cancelAnimation();
		setAnimator(null);
		systemBottomInset = insets.bottom;
		DeviceProfile grid = mLauncher.getDeviceProfile();

		if (grid.isVerticalBarLayout()) {
			float bottomMargin = 0;
			mPaddingRect.set(grid.workspacePadding);
			mPaddingRect.bottom = 0;
			mPaddingRect.left += insets.left;
			// The top padding is replaced by the top inset rather than added to it, and the bottom
			// is dropped.
			mPaddingRect.top = insets.top;
			mPaddingRect.right += insets.right;
			mBottomInset = bottomMargin;
		} else {
			float extraBottomMargin = mScrimMargin;
			int hotseatSize = grid.hotseatBarSizePx;
			// For example, a 48 px bottom inset, a 200 px hotseat and a 16 px margin give a bottom
			// inset of 264.
			float bottomMargin = insets.bottom + hotseatSize + extraBottomMargin;
			mPaddingRect.setEmpty();
			mBottomInset = bottomMargin;
		}
		invalidate();
	}
}
