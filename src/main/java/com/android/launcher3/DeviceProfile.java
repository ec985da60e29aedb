/*
 * Computes, once at construction, the pixel sizes of the launcher's icons, dock, grid cells and
 * workspace padding from the display metrics, the configuration and the user's preferences. Every
 * size is a final field, so nothing here follows a later change of display or preferences.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import projekt.launcher.App;

/**
 * Sizes of the launcher's parts on this display: the screen, the icons, the grid cells, the dock
 * and the workspace's padding.
 */
public final class DeviceProfile {
    public final int widthPx;
    public final int heightPx;
    public final int availableWidth;
    public final int iconDensity;
    public final int iconSizePx;
    public final int iconPadding;
    public final int cellHeight;
    public final int allAppsCellHeight;
    public final int hotseatBarSizePx;
    public final int sideMargin;
    public final int touchInset;
    public final int dotSpacing;
    public final Rect workspacePadding = new Rect();
    private final boolean landscape;
    private final boolean tablet;

    public DeviceProfile(Context context, ConfigManager grid) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        availableWidth = widthPx;
        iconDensity = metrics.densityDpi;
        landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A smallest screen width of 600 dp or more counts as a tablet, whichever way the device
        // is held.
        tablet = config.smallestScreenWidthDp >= 600;
        float density = metrics.density;
        // At density 2 and icon scale 1.0 this is 48 * 2 = 96 px.
        iconSizePx = Math.round(48 * density * App.getPreferences().getIconScale());
        iconPadding = Math.round(4 * density);
        sideMargin = Math.round(8 * density);
        touchInset = Math.round(16 * density);
        dotSpacing = Math.round(12 * density);
        // The dock holds an icon, its padding on both sides and 16 dp more, scaled by the dock
        // height percentage: at density 2 and 100 percent, (96 + 16 + 32) * 100 / 100 = 144 px.
        hotseatBarSizePx = Math.round((iconSizePx + 2 * iconPadding + 16 * density)
                * App.getPreferences().getDockHeight() / 100f);
        // The bottom padding leaves room for the dock and the page dots: 144 + 24 = 168 px in the
        // example above, with no top padding.
        workspacePadding.set(sideMargin, 0, sideMargin, hotseatBarSizePx + dotSpacing);
        int rows = App.getPreferences().getDesktopRows(grid.numRows);
        // The height left between the paddings is split evenly over the rows; getDesktopRows must
        // give a positive count, and integer division drops the remainder.
        cellHeight = (heightPx - workspacePadding.top - workspacePadding.bottom) / rows;
        // The drawer's cells are an icon with its padding plus 20 dp, independent of the screen
        // height.
        allAppsCellHeight = iconSizePx + 2 * iconPadding + Math.round(20 * density);
    }

    /** Whether the dock stands as a bar at the side: a phone held sideways. */
    public boolean isVerticalBarLayout() {
        return landscape && !tablet;
    }

    public boolean isTablet() {
        return tablet;
    }
}
