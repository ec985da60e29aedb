/*
 * Wraps one private SharedPreferences file and the app's resources behind typed getters and a few
 * setters for launcher appearance and behaviour. Most getters follow one pattern: a boolean toggle
 * key decides whether a stored value or a fixed fallback is returned. Percentage settings are
 * clamped to resource bounds and divided by 100 into scale factors. String choice keys are mapped
 * to enums, and a stored value that matches no case is logged, removed and replaced by a default.
 * Grid size getters seed missing keys from a caller-supplied default, and the constructor migrates
 * a legacy dock key before any getter runs.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import kotlin.collections.ArraysKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;
import projekt.launcher.R;

/**
 * Every instance opens the same named preferences file, so all state lives in that file and
 * instances built from different contexts read and write the same values.
 */
public final class LauncherPreferences {
    /**
     * Used both for resource lookups (bounds, colors, icon mask strings) and for system services
     * and settings.
     */
    public final Context context;
    /**
     * Backing store for every getter and setter here; opened once in the constructor and never
     * replaced.
     */
    public final SharedPreferences prefs;

    public LauncherPreferences(Context context) {
        this.context = context;
        // Private, so only this app reads or writes the file.
        this.prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        // Drop the legacy dock height toggle, keeping the height only if the toggle was on
        if (prefs.contains("dock_height_toggle")) {
            // One editor batches both removals so they are written together by the single commit
            // below.
            SharedPreferences.Editor editor = prefs.edit();
            if (!prefs.getBoolean("dock_height_toggle", false)) {
                editor.remove("dock_height");
            }
            editor.remove("dock_height_toggle");
            // The commit is synchronous, so the migration is stored before the constructor returns
            // and before any getter reads dock_height. Because the toggle key is removed, later
            // constructions skip this block.
            editor.commit();
        }
    }

    /**
     * Upper bound shared by every icon and text scale getter that clamps its stored percentage.
     */
    public final int getIconographySizeMax() {
        return context.getResources().getInteger(R.integer.iconography_size_max);
    }

    public final int getIconographySizeMin() {
        return context.getResources().getInteger(R.integer.iconography_size_min);
    }

    /**
     * The platform keeps only a weak reference to the listener, so the caller must hold a strong
     * reference for callbacks to keep arriving.
     */
    public final void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }


    /**
     * While the toggle is off the stored color is ignored but kept, so switching the toggle back
     * on restores the earlier choice. The color getters below follow the same pattern.
     */
    public final int getDockBackgroundColor() {
        return prefs.getBoolean("pref_dock_background_color_toggle", false) ?
                prefs.getInt("pref_dock_background_color", Color.WHITE) : Color.WHITE;
    }

    public final int getDockIndicatorColor() {
        return prefs.getBoolean("pref_dock_indicator_color_toggle", false) ?
                prefs.getInt("pref_dock_indicator_color", Color.WHITE) : Color.WHITE;
    }

    public final int getFolderBackgroundColor() {
        return prefs.getBoolean("pref_folder_background_color_toggle", false) ?
                prefs.getInt("pref_folder_background_color", Color.WHITE) : Color.WHITE;
    }

    public final int getNotificationBadgeColor() {
        return prefs.getBoolean("pref_notification_badge_color_toggle", false) ?
                prefs.getInt("pref_notification_badge_color", Color.WHITE) : Color.WHITE;
    }

    public final boolean isIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public final int getIconTextColor() {
        return prefs.getBoolean("pref_custom_icon_text_color_toggle", false) ?
                prefs.getInt("pref_custom_icon_text_color", Color.WHITE) : Color.WHITE;
    }

    /**
     * The stored percentage, 100 when unset, is clamped to the iconography bounds before division.
     * For example, with bounds of 50 and 150, a stored 180 becomes 150 and the method returns 1.5,
     * while a stored 75 returns 0.75. When the gating flag is off the result is exactly 1.0
     * whatever is stored.
     */
    public final float getDockIconScale() {
        return isDockIconTextColorEnabled() ? RangesKt.coerceIn(
                prefs.getInt("pref_custom_dock_icon_size", 100),
                getIconographySizeMin(),
                getIconographySizeMax()) / 100f : 1.0f;
    }

    /**
     * When the gating flag is off this returns true without reading pref_enable_dock_icon_text, so
     * the stored text choice only takes effect once the flag is on.
     */
    public final boolean isDockIconTextEnabled() {
        return isDockIconTextColorEnabled() ?
                prefs.getBoolean("pref_enable_dock_icon_text", false) : true;
    }

    public final boolean isDockIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    public final boolean isDockIconTextColorCustom() {
        return prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false);
    }

    public final float getDockIconTextScale() {
        return isDockIconTextColorEnabled() ? RangesKt.coerceIn(
                prefs.getInt("pref_custom_dock_icon_text_scale", 100),
                getIconographySizeMin(),
                getIconographySizeMax()) / 100f : 1.0f;
    }

    /**
     * The folder icon and folder text scales are both gated by the single folder tweaks flag, so
     * turning that flag off resets both to 1.0 at once.
     */
    public final float getFolderIconScale() {
        return isCustomFolderTweaksEnabled() ? RangesKt.coerceIn(
                prefs.getInt("pref_custom_folder_icon_size", 100),
                getIconographySizeMin(),
                getIconographySizeMax()) / 100f : 1.0f;
    }

    public final float getFolderIconTextScale() {
        return isCustomFolderTweaksEnabled() ? RangesKt.coerceIn(
                prefs.getInt("pref_custom_folder_icon_text_scale", 100),
                getIconographySizeMin(),
                getIconographySizeMax()) / 100f : 1.0f;
    }

    public final boolean isCustomFolderTweaksEnabled() {
        return prefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }

    public final int getFolderIconTextColor() {
        return prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false) ?
                prefs.getInt("pref_custom_folder_icon_text_color", Color.WHITE) : Color.WHITE;
    }

    public final float getWorkspaceIconScale() {
        return isWorkspaceIconTextColorEnabled() ? RangesKt.coerceIn(
                prefs.getInt("pref_custom_workspace_icon_size", 100),
                getIconographySizeMin(),
                getIconographySizeMax()) / 100f : 1.0f;
    }

    public final boolean isWorkspaceIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    public final int getWorkspaceIconTextColor() {
        return prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false) ?
                prefs.getInt("pref_custom_workspace_icon_text_color", Color.WHITE) : Color.WHITE;
    }

    public final float getIconScale() {
        return isIconTextColorEnabled() ? RangesKt.coerceIn(
                prefs.getInt("pref_custom_icon_size", 100),
                getIconographySizeMin(),
                getIconographySizeMax()) / 100f : 1.0f;
    }

    public final float getIconTextScale() {
        return isIconTextColorEnabled() ? RangesKt.coerceIn(
                prefs.getInt("pref_custom_icon_text_scale", 100),
                getIconographySizeMin(),
                getIconographySizeMax()) / 100f : 1.0f;
    }

    /**
     * Unlike the icon scales, this percentage is not clamped: a stored 80 gives 0.8, and any
     * stored value passes straight through divided by 100.
     */
    public final float getNotificationDotScale() {
        return prefs.getBoolean("pref_enable_custom_notification_dot_size", false) ?
                prefs.getInt("pref_notification_dot_size", 100) / 100f : 1.0f;
    }

    /**
     * The default of 100 is clamped as well, so the result always lies within the two resource
     * bounds even when nothing is stored.
     */
    public final int getDockHeight() {
        int minHeight = context.getResources().getInteger(R.integer.dock_height_min);
        int maxHeight = context.getResources().getInteger(R.integer.dock_height_max);
        return RangesKt.coerceIn(
                prefs.getInt("dock_height", 100),
                minHeight,
                maxHeight);
    }

    public final boolean isSmartspaceInDock() {
        return prefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    public final boolean isSmartspaceShowEvents() {
        return prefs.getBoolean("pref_smartspace_show_events", false);
    }

    public final boolean isDrawerSearchBarShown() {
        return prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final boolean isOriginalGoogleSearchBar() {
        return prefs.getBoolean("pref_show_search_bar_original_g", false);
    }

    public final boolean isColoredGoogleSearchBar() {
        return prefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    /**
     * Chooses the color in priority order: an explicit user color when the workspace toggle is on,
     * then the theme default when the colored search bar option is on, otherwise white.
     */
    public final int getGiconWorkspaceQsbColor() {
        boolean workspaceQsbToggle = prefs.getBoolean("pref_workspace_qsb_color_toggle", false);
        if (workspaceQsbToggle) {
            return prefs.getInt("pref_gicon_qsb_color", Color.WHITE);
        } else if (isColoredGoogleSearchBar()) {
            return ThemeDefaults.getDefaultColor(context);
        } else {
            return Color.WHITE;
        }
    }

    public final int getGiconDrawerQsbColor() {
        boolean drawerQsbToggle = prefs.getBoolean("pref_drawer_qsb_color_toggle", false);
        if (drawerQsbToggle) {
            return prefs.getInt("pref_gicon_qsb_drawer_color", Color.WHITE);
        } else if (isColoredGoogleSearchBar()) {
            return ThemeDefaults.getDefaultColor(context);
        } else {
            return Color.WHITE;
        }
    }

    public final boolean isWorkspaceSearchBarShown() {
        return prefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public final boolean isDockSearchBarShown() {
        return prefs.getBoolean("pref_show_dock_search_bar", true);
    }

    public final int getGradientBottomGlowColor() {
        return isGradientGlowEnabled() ?
                prefs.getInt("pref_enable_custom_gradient_bottom_glow_color", Color.WHITE) : Color.WHITE;
    }

    /**
     * The value is stored as a string and parsed here, with "0" when unset. A stored string that
     * is not a decimal integer makes parseInt throw NumberFormatException.
     */
    public final int getTextStyle() {
        return Integer.parseInt(prefs.getString("pref_text_style", String.valueOf(0)));
    }

    public final int getDrawerBackgroundColor() {
        return prefs.getBoolean("pref_enable_custom_drawer_background", false) ?
                prefs.getInt("pref_custom_drawer_background_color", Color.WHITE) : Color.WHITE;
    }

    /**
     * The seeding call runs only when the key is absent. The read that follows passes the same
     * default, so the result equals defaultRows for an absent key whether or not the seed was
     * written.
     */
    public final int getDrawerColumns(int defaultRows) {
        if (!prefs.contains("pref_drawer_columns")) {
            PreferenceEditorUtils.putDefaultInt(prefs, "editor", "pref_drawer_columns", defaultRows);
        }
        return prefs.getInt("pref_drawer_columns", defaultRows);
    }

    /**
     * The theme mode is looked up only when the user color toggle is off. An ordinal outside 0 to
     * 3 throws NoWhenBranchMatchedException instead of returning a color.
     */
    public final int getDrawerQsbColor() {
        boolean drawerQsbToggle = prefs.getBoolean("pref_drawer_qsb_color_toggle", false);
        if (drawerQsbToggle) {
            return prefs.getInt("pref_drawer_qsb_color", Color.WHITE);
        } else {
            // Theme modes in declaration order
            switch (ThemeDefaults.getThemeMode(context).ordinal()) {
                case 0:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_default);
                case 1:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_dark);
                case 2:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_black);
                case 3:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_transparent);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Same seed-then-read pattern as getDrawerColumns, applied to pref_drawer_rows.
     */
    public final int getDrawerRows(int defaultRows) {
        if (!prefs.contains("pref_drawer_rows")) {
            PreferenceEditorUtils.putDefaultInt(prefs, "editor", "pref_drawer_rows", defaultRows);
        }
        return prefs.getInt("pref_drawer_rows", defaultRows);
    }

    /**
     * Shares pref_workspace_qsb_color_toggle with getGiconWorkspaceQsbColor but reads a different
     * color key, so one toggle switches both workspace search bar colors to user values.
     */
    public final int getWorkspaceQsbColor() {
        boolean workspaceQsbToggle = prefs.getBoolean("pref_workspace_qsb_color_toggle", false);
        if (workspaceQsbToggle) {
            return prefs.getInt("pref_workspace_qsb_color", Color.WHITE);
        } else {
            // Theme modes in declaration order
            switch (ThemeDefaults.getThemeMode(context).ordinal()) {
                case 0:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_default);
                case 1:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_dark);
                case 2:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_black);
                case 3:
                    return ContextCompat.getColor(context, R.color.qsb_background_hotseat_transparent);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    public final boolean isGradientGlowEnabled() {
        return prefs.getBoolean("pref_enable_custom_gradient_glow", false);
    }

    public final int getGradientTopGlowColor() {
        return isGradientGlowEnabled() ?
                prefs.getInt("pref_enable_custom_gradient_top_glow_color", Color.WHITE) : Color.WHITE;
    }

    public final int getGlowOverflow() {
        return isGradientGlowEnabled() ?
                prefs.getInt("pref_glow_overflow", 100) : Color.WHITE;
    }

    public final int getGlowOpacity() {
        return isGradientGlowEnabled() ?
                prefs.getInt("pref_glow_opacity", 100) : Color.WHITE;
    }

    public final int getDrawerOpacity() {
        return prefs.getBoolean("pref_enable_custom_drawer_background", false) ?
                prefs.getInt("pref_drawer_opacity_level", 100) : Color.WHITE;
    }

    /**
     * The theme default serves both as the fallback when the toggle is off and as the getInt
     * default when the toggle is on but no color has been saved yet.
     */
    public final int getDrawerScrollIndicator() {
        return prefs.getBoolean("pref_drawer_scroll_indicator_toggle", false) ?
                prefs.getInt("pref_drawer_scroll_indicator", ThemeDefaults.getDefaultColor(context)) :
                ThemeDefaults.getDefaultColor(context);
    }

    public final int getSmartspaceColor() {
        return prefs.getBoolean("pref_smartspace_color_toggle", false) ?
                prefs.getInt("pref_smartspace_color", Color.WHITE) : Color.WHITE;
    }

    /**
     * The stored value, 2 when unset, is in dp and is converted to pixels with the system display
     * metrics. At a density of 3.0 the default gives 6 pixels.
     */
    public final float getTaskCornerRadius() {
        float pref = prefs.getInt("pref_task_corner_radius", 2);
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pref, Resources.getSystem().getDisplayMetrics());
    }

    public final boolean isTwoRowDockEnabled() {
        return prefs.getBoolean("pages_two_row_dock", false);
    }

    public final boolean isWallpaperDimmerEnabled() {
        return prefs.getBoolean("wallpaper_dimmer_toggle", false);
    }

    public final boolean isWorkTabShown() {
        return prefs.getBoolean("pref_show_work_tab", true);
    }

    public final boolean isCondensedText() {
        return prefs.getBoolean("pref_use_condensed_text", true);
    }

    public final boolean isSesameLongpressEnabled() {
        return prefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    public final boolean isSesameSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_search", false);
    }

    public final boolean isSesameWorkspaceSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }

    public final boolean isScrollWallpaperEnabled() {
        return prefs.getBoolean("key_scroll_wallpaper", false);
    }

    public final boolean isMinusOneEnabled() {
        return prefs.getBoolean("pref_enable_minus_one", true);
    }

    public final boolean isPredictionsEnabled() {
        return prefs.getBoolean("pref_show_predictions", false);
    }

    public final boolean isIconBackShapeEnabled() {
        return prefs.getBoolean("pref_draw_icon_back_shape", false);
    }

    public final int getDrawIconShapeColor() {
        return prefs.getInt("pref_draw_icon_shape_color_mode_color", Color.WHITE);
    }

    public final String getSwipeUpAction() {
        return prefs.getString("pref_swipe_up_action", "all_apps");
    }

    /**
     * An empty result from getOverrideIconShape falls back to the system mask path. It can be
     * empty only if an empty string is stored and is also listed among the allowed override
     * values.
     */
    public final String getIconShape() {
        String overrideShape = getOverrideIconShape();
        boolean isEmpty = overrideShape.length() == 0;
        return isEmpty ? getIconMaskPath() : overrideShape;
    }

    /**
     * getIdentifier returns 0 when the framework has no config_icon_mask string, and the app's own
     * round shape path is used instead.
     */
    public final String getIconMaskPath() {
        int id = context.getResources().getIdentifier(
                "config_icon_mask", "string", "android");
        if (id == 0) {
            id = R.string.round_icon_shape_path;
        }
        return context.getString(id);
    }

    /**
     * The unset default is the current mask path, and it must also pass the membership check. A
     * value not listed in icon_shape_override_paths_values is removed with a synchronous commit
     * and the mask path is returned. So when the mask path itself is not listed, the key is
     * removed again on each call.
     */
    public final String getOverrideIconShape() {
        String pref = prefs.getString("pref_override_icon_shape", getIconMaskPath());
        String[] availableShape = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        if (ArraysKt.indexOf(availableShape, pref) == -1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pref_override_icon_shape");
            editor.commit();
            return getIconMaskPath();
        }
        return pref;
    }

    public final String getIconPack() {
        return prefs.getString("pref_icon_pack", "");
    }

    /**
     * commit writes synchronously, so a following getIconPack sees the new value. The other
     * setters below behave the same way.
     */
    public final void setIconPack(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_icon_pack", value);
        editor.commit();
    }

    /** Whether the system is navigated by gestures from the bottom edge. */
    public final boolean isBottomGesture() {
        // A missing setting reads as 0, so the method returns false when the system stores no
        // navigation mode.
        return android.provider.Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public final boolean isDockEnabled() {
        return prefs.getBoolean("pages_enable_dock", true);
    }

    /**
     * The profile's numColumns is only a fallback: once pref_desktop_columns exists, the stored
     * value wins.
     */
    public final int getDefaultDesktopColumns() {
        return getDesktopColumns(getInvariantDeviceProfile().numColumns);
    }

    /**
     * Drawer columns fall back to the same numColumns as the desktop grid, not to a separate
     * drawer value.
     */
    public final int getDefaultDrawerColumns() {
        return getDrawerColumns(getInvariantDeviceProfile().numColumns);
    }

    /**
     * Same seed-then-read pattern as getDrawerColumns, applied to pref_desktop_rows.
     */
    public final int getDesktopRows(int defaultRows) {
        if (!prefs.contains("pref_desktop_rows")) {
            PreferenceEditorUtils.putDefaultInt(prefs, "editor", "pref_desktop_rows", defaultRows);
        }
        return prefs.getInt("pref_desktop_rows", defaultRows);
    }

    /**
     * Same seed-then-read pattern, applied to pref_desktop_columns.
     */
    public final int getDesktopColumns(int defaultColumns) {
        if (!prefs.contains("pref_desktop_columns")) {
            PreferenceEditorUtils.putDefaultInt(prefs, "editor", "pref_desktop_columns", defaultColumns);
        }
        return prefs.getInt("pref_desktop_columns", defaultColumns);
    }

    public final TemperatureUnit getTemperatureUnit() {
        String temperatureUnitPref = getTemperatureUnitPref();
        // The string comes from getTemperatureUnitPref, which supplies a network-based default
        // when nothing is stored.
        switch (temperatureUnitPref) {
            case "use_fahrenheit" :
                return TemperatureUnit.FAHRENHEIT;
            case "use_celsius" :
                return TemperatureUnit.CELSIUS;
            case "use_kelvin" :
                return TemperatureUnit.KELVIN;
        }
        // Reached only when the stored string matches none of the three cases. Removing the key
        // means the next call falls back to the network-based default, not to the bad value.
        PreferenceEditorUtils.logUnsupportedValue("Weather unit {", temperatureUnitPref, "} not supported", "Prefs");
        PreferenceEditorUtils.removePreference(
                prefs, "editor", "pref_temperature_unit");
        // The current call returns Celsius even in a region where the default would be Fahrenheit.
        return TemperatureUnit.CELSIUS;
    }

    public final StatusNavigationBarMode getStatusNavigationBarMode() {
        // The default "show_both" maps to DISABLED, so an unset key gives the same result as the
        // fallback below.
        String pref = prefs.getString("status_navigation_bars", "show_both");
        if (pref != null) {
            switch (pref) {
                case "hide_both" :
                    return StatusNavigationBarMode.ENABLED;
                case "sb_only" :
                    return StatusNavigationBarMode.HIDE_NAVIGATION_BAR;
                case "nav_only" :
                    return StatusNavigationBarMode.HIDE_STATUS_BAR;
                case "show_both" :
                    return StatusNavigationBarMode.DISABLED;
            }
        }
        // Reached for any string outside the four cases. The key is removed, so later calls read
        // the "show_both" default.
        PreferenceEditorUtils.logUnsupportedValue("Immersive mode ", pref, " not supported", "Prefs");
        PreferenceEditorUtils.removePreference(prefs, "editor", "status_navigation_bars");
        return StatusNavigationBarMode.DISABLED;
    }

    public final LockScreenMode getLockScreenMode() {
        // The default "screen_lock_device_admin" maps to DEVICE_ADMIN, which is also the fallback
        // for unknown values.
        String pref = prefs.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        if (pref != null) {
            switch (pref) {
                case "screen_lock_accessibility":
                    return LockScreenMode.ACCESSIBILITY;
                case "screen_lock_device_admin":
                    return LockScreenMode.DEVICE_ADMIN;
                case "screen_lock_rooted":
                    return LockScreenMode.ROOT;
            }
        }
        // An unrecognised mode is logged and removed, so later calls read the default until the
        // user picks a mode again.
        PreferenceEditorUtils.logUnsupportedValue("Screen lock mode {", pref, "} not supported", "Prefs");
        PreferenceEditorUtils.removePreference(prefs, "editor", "pref_lock_screen_mode");
        return LockScreenMode.DEVICE_ADMIN;
    }

    public final String getTemperatureUnitPref() {
        // The service may be unavailable. A null manager leaves countryIso null, and
        // equalsIgnoreCase(null) is false, so the default becomes Celsius.
        TelephonyManager tm = ContextCompat.getSystemService(context, TelephonyManager.class);
        String networkCountryIso = tm != null ? tm.getNetworkCountryIso() : null;
        // An empty network code falls back to the locale's country. For example, network code "us"
        // matches "US" and gives "use_fahrenheit", while "de" gives "use_celsius".
        String countryIso = networkCountryIso != null ?
                (networkCountryIso.length() == 0 ? Locale.getDefault().getCountry() : networkCountryIso) : null;
        // The network country code is lower case, the locale's country is upper case
        String defaultUnit =
                Locale.US.getCountry().equalsIgnoreCase(countryIso)
                        ? "use_fahrenheit" : "use_celsius";
        // The derived default applies only while nothing is stored. A stored unit, valid or not,
        // is returned as it stands, and getTemperatureUnit validates it.
        return prefs.getString("pref_temperature_unit", defaultUnit);
    }

    /**
     * Returns null when no location has been saved, so callers must handle that case.
     */
    public final String getWeatherLocation() {
        return prefs.getString("pref_weather_owm_location", null);
    }

    /**
     * Each call asks the shared app state again and caches nothing, so it reflects whatever
     * profile that state holds at the time of the call.
     */
    public final ConfigManager getInvariantDeviceProfile() {
        return LauncherAppState.getInstanceNoCreate().getInvariantDeviceProfile();
    }

    /**
     * Returns the raw stored string, or an empty string when unset. No format is parsed or checked
     * here.
     */
    public final String getDrawerFolders() {
        return prefs.getString("drawer_folders", "");
    }

    /**
     * Returns the raw stored string, or an empty string when unset, like getDrawerFolders.
     */
    public final String getDrawerTabs() {
        return prefs.getString("drawer_tabs", "");
    }

    public final void setDrawerFolders(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_folders", value);
        editor.commit();
    }

    public final void setDrawerTabs(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_tabs", value);
        editor.commit();
    }

    /**
     * Stores the flag with a synchronous commit. Nothing in this class reads the licensed key
     * back.
     */
    public final void setLicensed(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("licensed", value);
        editor.commit();
    }

    /**
     * Stores the flag the same way as setLicensed. Nothing in this class reads the purchased key
     * back.
     */
    public final void setPurchased(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("purchased", value);
        editor.commit();
    }
}
