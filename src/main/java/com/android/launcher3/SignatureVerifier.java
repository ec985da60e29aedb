/*
 * Collects static helpers shared across the launcher: API-level flags, view coordinate and
 * rectangle math, clamping and interpolation, package-manager queries, preference-backed settings
 * and Gson persistence of drawer folder lists. Drawer tabs and folders are stored as JSON strings
 * in the app preferences. The load methods parse them with a CharSequence adapter and rebuild each
 * shortcut's launch intent from its flattened component name, while saveDrawerFolders writes with
 * buildGson, which skips listener fields. The coordinate methods share the static TEMP_POINT,
 * TEMP_MATRIX and INVERSE_MATRIX buffers, so each call overwrites what the last one left there.
 * Restart helpers commit a flag synchronously before killing the process, and
 * scheduleLauncherRestart arms an alarm first so the home activity is started again.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TtsSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.utils.CustomAppFilter;
import projekt.launcher.views.ProListPreference;

/**
 * Various utilities shared amongst the Launcher's classes.
 */
public final class SignatureVerifier {

    /**
     * Each version flag is computed once, when the class loads, from SDK_INT, and is true on the
     * named release and every later one.
     */
    public static final boolean isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static final boolean isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean isAtLeastP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /** Whether the accessibility service can lock the screen (its global lock action came in P). */
    public static final boolean hasAccessibility = isAtLeastP;
    public static final boolean isAtLeastOMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static final boolean isAtLeastO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean isAtLeastNMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean isAtLeastN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean isAtLeastLollipopMr1 =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    /**
     * Set to true without reading SDK_INT, so any branch guarded by this flag always runs.
     */
    public static final boolean isAtLeastLollipop = true;
    /**
     * The build type is lower-cased first, so "userdebug" or "DEBUG" count as debug and so does
     * exactly "eng"; "user" gives false.
     */
    public static final boolean isDebugBuild =
            Build.TYPE.toLowerCase(Locale.ROOT).contains("debug")
                    || Build.TYPE.toLowerCase(Locale.ROOT).equals("eng");

    /**
     * Group 1 holds the text that follows the leading whitespace run; trimWhitespace replaces each
     * match with that group.
     */
    public static final Pattern WHITESPACE_PATTERN =
            Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");

    /**
     * True only for a MAIN action with an explicit component, exactly one category that is
     * LAUNCHER, no data string and no extras; adding a single extra key, or a second category,
     * makes the result false.
     */
    public static boolean isPlainLauncherIntent(Intent i) {
        if (i == null ||
                !Intent.ACTION_MAIN.equals(i.getAction()) ||
                i.getComponent() == null ||
                i.getCategories() == null ||
                i.getCategories().size() != 1 ||
                !i.hasCategory(Intent.CATEGORY_LAUNCHER) ||
                !TextUtils.isEmpty(i.getDataString())) {
            return false;
        }
        Bundle extras = i.getExtras();
        // getExtras can be null when nothing was ever put; an empty bundle is treated the same as
        // no bundle.
        return extras == null || extras.keySet().isEmpty();
    }

    /**
     * An empty or unset preference gives a fresh empty list, so callers never receive null.
     */
    public static List<DrawerFolderInfo> loadDrawerTabs() {
        String dft = App.getPreferences().getDrawerTabs();

        if (TextUtils.isEmpty(dft))
            return new ArrayList<>();

        GsonBuilder builder = new GsonBuilder();
        // Gson cannot build the CharSequence interface on its own, so any value it needs as a
        // CharSequence is read as the plain JSON string.
        builder.registerTypeAdapter(CharSequence.class, new JsonDeserializer<CharSequence>() {
            @Override
            public CharSequence deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        Gson gson = builder.create();
        List<DrawerFolderInfo> tabs;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DrawerFolderInfo objects rather than generic maps.
            tabs = gson.fromJson(dft, new TypeToken<List<DrawerFolderInfo>>() {
            }.getType());
        } catch (Exception ignored) {
            // Discard the unreadable value
            App.getPreferences().setDrawerTabs("");
            // Because the stored value has just been cleared, later loads return through the
            // empty-string check instead of failing on the same text again.
            return new ArrayList<>();
        }

        // Gson yields null for input such as the literal null, which is handled like an empty
        // list.
        if (tabs == null || tabs.isEmpty())
            return new ArrayList<>();

        // Tabs are put in DrawerFolderComparator order before their intents are rebuilt;
        // loadDrawerFolders keeps the stored order instead.
        Collections.sort(tabs, DrawerFolderComparator.INSTANCE);
        for (DrawerFolderInfo tab : tabs) {
            for (ShortcutInfo info : tab.contents) {
                // Intents are rebuilt from the stored flattened name, for example "pkg/pkg.Main"
                // becomes that package and class; a null or unparsable name leaves info.intent as
                // Gson produced it.
                ComponentName cn = info.componentName != null
                        ? ComponentName.unflattenFromString(info.componentName)
                        : null;
                if (cn != null)
                    info.intent = IntentUtils.getLaunchIntent(cn);
            }
        }
        return tabs;
    }

    /**
     * Serializes with buildGson so listener fields are left out, and writes to the same preference
     * that loadDrawerFolders reads back.
     */
    public static void saveDrawerFolders(List<DrawerFolderInfo> tabs) {
        Gson gson = buildGson();
        String json = gson.toJson(tabs);
        App.getPreferences().setDrawerFolders(json);
    }

    public static int getVersionCode() {
        return App.getInstance().getVersionCode();
    }

    public static boolean isBootCompleted() {
        try {
            // The property is read through reflection on the platform SystemProperties class,
            // whose get returns a string.
            String val = (String) Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String.class)
                    .invoke(null, "sys.boot_completed");
            // An empty value is treated as "1", so the method answers false only when the property
            // holds some other non-empty value; any reflection failure falls through to true as
            // well.
            if (TextUtils.isEmpty(val))
                val = "1";
            return "1".equals(val);
        } catch (Exception ignored) {
            Log.d("Launcher.Utilities", "Unable to read system properties");
        }
        return true;
    }

    public static int getHotseatPages() {
        // Falls back to a single hotseat page when the preference has never been written.
        return App.getPreferences().prefs.getInt("pref_hotseat_pages", 1);
    }

    public static int spToPx(float sp, DisplayMetrics metrics) {
        // Converts through the display metrics and rounds to the nearest pixel; dpToPx below works
        // the same, so 16dp at density 2.0 gives 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    public static float clampFloat(float value, float min, float max) {
        // Returns min when value is below it and max when above; if min exceeds max the result is
        // min, since the outer max wins. clampFloat(5, 0, 1) returns 1.
        return Math.max(min, Math.min(value, max));
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static boolean isNetworkConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }

    @SuppressLint("ApplySharedPref")
    public static void restartProcess() {
        // commit writes synchronously so the flag is on disk before the process is killed on the
        // next line; an asynchronous apply could be lost.
        App.getPreferences().prefs.edit().putBoolean("reset_after_restart", true).commit();
        // Killing its own pid ends the process at once, so nothing after this call in any caller
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Always retints the icon; only the disabled path swaps the listeners and recolors title and
     * summary, and the enabled path returns without restoring any of them.
     */
    public static void applyPreferenceEnabled(Activity activity, Preference f, boolean enabled) {
        if (f == null) return;

        Drawable icon = f.getIcon();
        CharSequence title = f.getTitle();
        CharSequence summary = f.getSummary();

        Resources res = activity.getResources();
        TypedValue alphaValue = new TypedValue();
        // The alpha is stored as a float dimension, so it is read raw through a TypedValue with
        // references resolved.
        res.getValue(R.dimen.disabled_pref_alpha, alphaValue, true);
        float alpha = alphaValue.getFloat();

        int tintColor;
        if (enabled) {
            tintColor = res.getColor(R.color.settings_icon_color);
        } else {
            int baseColor = res.getColor(R.color.disabled_pref_color);
            // Only the alpha channel is scaled: a base alpha of 255 with a factor of 0.5 gives
            // Math.round(127.5) = 128, while red, green and blue are kept.
            tintColor = Color.argb(
                    Math.round(alpha * Color.alpha(baseColor)),
                    Color.red(baseColor),
                    Color.green(baseColor),
                    Color.blue(baseColor));
        }
        if (icon != null) {
            icon.setTint(tintColor);
        }
        // The flag is set for both states, before the early return, so a ProListPreference always
        // matches the current tint.
        if (f instanceof ProListPreference) {
            ((ProListPreference) f).enabledIcon = enabled;
        }

        if (enabled) {
            return;
        }

        // Replaces whatever click and change listeners the preference had while it is shown as
        // disabled.
        f.setOnPreferenceClickListener(new DisabledPreferenceClickHandler(activity));
        f.setOnPreferenceChangeListener(NoOpListener.INSTANCE);

        // Update text
        if (!TextUtils.isEmpty(title)) {
            SpannableString spanned = new SpannableString(title);
            // The span covers the whole title, from 0 to its length.
            spanned.setSpan(new ForegroundColorSpan(tintColor), 0, spanned.length(), 0);
            f.setTitle(spanned);
        }
        if (!TextUtils.isEmpty(summary)) {
            // A summary provided by a SummaryProvider cannot be replaced.
            if (f.getSummaryProvider() == null) {
                SpannableString spanned = new SpannableString(summary);
                spanned.setSpan(new ForegroundColorSpan(tintColor), 0, spanned.length(), 0);
                f.setSummary(spanned);
            }
        }
    }

    /**
     * Returns launcher-category activities whose package also answers at least one of
     * IconsHandler.ICON_PACK_ACTIONS; a package offering only one of the two is left out.
     */
    public static List<ResolveInfo> queryLauncherResolveInfos(Context context) {
        List<ResolveInfo> allLaunchers = new ArrayList<>();

        List<ResolveInfo> actions = new ArrayList<>();
        for (String a : IconsHandler.ICON_PACK_ACTIONS)
            actions.addAll(context.getPackageManager().queryIntentActivities(new Intent(a), PackageManager.GET_META_DATA));

        List<String> pkg = new ArrayList<>();
        // The package list can hold duplicates when a package answers several actions, which does
        // not change the contains check below.
        for (ResolveInfo res : actions)
            pkg.add(res.activityInfo.packageName);

        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> apps;
        apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
        for (ResolveInfo res : apps) {
            if (pkg.contains(res.activityInfo.packageName))
                allLaunchers.add(res);
        }
        return allLaunchers;
    }

    public static int getTextHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // top is negative and bottom positive, so their difference is the full line height; for
        // example, top -20.1 and bottom 5.2 give 25.3, rounded up to 26.
        return (int) Math.ceil(metrics.bottom - metrics.top);
    }

    // Returns true if the package the intent resolves to (or this app, for a null intent)
    // is a system app or an updated system app.
    public static boolean isSystemApp(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        String pkgName = null;
        if (intent != null) {
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                // An implicit intent is resolved with MATCH_DEFAULT_ONLY; if nothing resolves,
                // pkgName stays null.
                ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null && info.activityInfo != null) {
                    pkgName = info.activityInfo.packageName;
                }
            } else {
                pkgName = cn.getPackageName();
            }
        } else {
            pkgName = context.getPackageName();
        }
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            // Either flag is enough, so a system app that has received an update still counts.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                    (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }

        return false;
    }

    /**
     * Same parsing as loadDrawerTabs but for the folders preference: it clears that preference on
     * a parse error and keeps the stored order without sorting.
     */
    public static List<DrawerFolderInfo> loadDrawerFolders() {
        String dft = App.getPreferences().getDrawerFolders();

        if (TextUtils.isEmpty(dft))
            return new ArrayList<>();

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(CharSequence.class, new JsonDeserializer<CharSequence>() {
            @Override
            public CharSequence deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        Gson gson = builder.create();
        List<DrawerFolderInfo> tabs;
        try {
            tabs = gson.fromJson(dft, new TypeToken<List<DrawerFolderInfo>>() {
            }.getType());
        } catch (Exception ignored) {
            // Discard the unreadable value
            App.getPreferences().setDrawerFolders("");
            return new ArrayList<>();
        }

        if (tabs == null || tabs.isEmpty())
            return new ArrayList<>();

        for (DrawerFolderInfo tab : tabs) {
            for (ShortcutInfo info : tab.contents) {
                ComponentName cn = info.componentName != null
                        ? ComponentName.unflattenFromString(info.componentName)
                        : null;
                if (cn != null)
                    info.intent = IntentUtils.getLaunchIntent(cn);
            }
        }
        return tabs;
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL;
    }

    public static List<LauncherActivityInfo> getOtherLauncherActivities(Context context) {
        LauncherAppsCompat lai = LauncherAppsCompat.getInstance(context);
        List<LauncherActivityInfo> add = new ArrayList<>();
        List<LauncherActivityInfo> activities =
                lai.getActivityList(null, android.os.Process.myUserHandle());
        for (LauncherActivityInfo info : activities) {
            if ("projekt.launcher".equals(info.getComponentName().getPackageName()))
                continue;

            add.add(info);
        }
        return add;
    }

    /**
     * Scales about the center: with (0,0,10,10) and scale 2 the center is (5,5), the offset gives
     * (-5,-5,5,5), scaling gives (-10,-10,10,10) and offsetting back gives (-5,-5,15,15). A scale
     * of 1 skips the work.
     */
    public static void scaleRectF(RectF r, float scale) {
        if (scale != 1f) {
            float cx = r.centerX();
            float cy = r.centerY();
            r.offset(-cx, -cy);
            r.left *= scale;
            r.top *= scale;
            r.right *= scale;
            r.bottom *= scale;
            r.offset(cx, cy);
        }
    }

    /**
     * Copies a view's contents to a {@link android.content.ClipboardManager}.
     * The view must be a {@link android.widget.TextView}.
     */
    public static void copyTextToClipboard(View v) {
        // Views other than a TextView are ignored without feedback, as are empty texts and a
        // missing clipboard service.
        if (!(v instanceof TextView)) return;

        CharSequence text = ((TextView) v).getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;

        // The hint becomes the clip label and may be null.
        ClipData clip = ClipData.newPlainText(((TextView) v).getHint(), text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(v.getContext(), v.getContext().getString(R.string.fingerprint_toast_copied),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Skips fields declared as ArrayList and named "listeners" and any field declared as
     * ListenerHolder, both when writing and when reading.
     */
    public static Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        Set<ExclusionStrategy> exclusions = new HashSet<>();
        exclusions.add(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                // getDeclaredClass is the field's declared raw type, so a "listeners" field
                // declared as List rather than ArrayList is not skipped.
                if (fieldAttributes.getDeclaredClass() == ArrayList.class) {
                    return fieldAttributes.getName().equals("listeners");
                }
                return fieldAttributes.getDeclaredClass() == ListenerHolder.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        });

        for (ExclusionStrategy exclusion : exclusions) {
            builder = builder.setExclusionStrategies(exclusion);
        }

        return builder.create();
    }

    /**
     * Marks candidate components hidden or shown through CustomAppFilter, keyed by flattened
     * component name. Candidates are launcher activities from packages that answer an icon-pack
     * action, plus activities answering a fixed theme action. An unknown value changes nothing,
     * and a null value throws NullPointerException from the string switch.
     */
    public static void updateDashboardVisibility(Context context, String value) {
        switch (value) {
            case "no_dashboards": {
                List<ResolveInfo> launchers = queryLauncherResolveInfos(context);
                List<ResolveInfo> dashboards =
                        context.getPackageManager().queryIntentActivities(new Intent("projekt.substratum.THEME"), 128);
                // The set keeps one entry per component, so an activity found by both queries is
                // updated once.
                Set<ComponentName> hidden = new HashSet<>();
                for (ResolveInfo launcher : launchers) {
                    ComponentName cn = new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name);
                    if (!hidden.contains(cn))
                        hidden.add(cn);
                }
                for (ResolveInfo dashboard : dashboards) {
                    ComponentName cn = new ComponentName(dashboard.activityInfo.packageName, dashboard.activityInfo.name);
                    if (!hidden.contains(cn))
                        hidden.add(cn);
                }
                for (ComponentName cn : hidden) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.getInstanceNoCreate().launcher,
                            cn.flattenToString(), !value.equals("no_dashboards"));
                }
                break;
            }
            case "all_dashboards": {
                List<ResolveInfo> launchers = queryLauncherResolveInfos(context);
                List<ResolveInfo> dashboards =
                        context.getPackageManager().queryIntentActivities(new Intent("projekt.substratum.THEME"), 128);
                Set<ComponentName> hidden = new HashSet<>();
                for (ResolveInfo launcher : launchers) {
                    ComponentName cn = new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name);
                    if (!hidden.contains(cn))
                        hidden.add(cn);
                }
                for (ResolveInfo dashboard : dashboards) {
                    ComponentName cn = new ComponentName(dashboard.activityInfo.packageName, dashboard.activityInfo.name);
                    if (!hidden.contains(cn))
                        hidden.add(cn);
                }
                for (ComponentName cn : hidden) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.getInstanceNoCreate().launcher,
                            cn.flattenToString(), !value.equals("no_dashboards"));
                }
                break;
            }
            // Both values share this branch; only the two flags below differ.
            case "icon_pack_dashboards":
            case "substratum_dashboards":
                List<ResolveInfo> launchers = queryLauncherResolveInfos(context);
                Set<ComponentName> hidden = new HashSet<>();
                for (ResolveInfo launcher : launchers) {
                    ComponentName cn = new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name);
                    if (!hidden.contains(cn))
                        hidden.add(cn);
                }
                for (ComponentName cn : hidden) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.getInstanceNoCreate().launcher,
                            cn.flattenToString(), value.equals("icon_pack_dashboards"));
                }
                List<ResolveInfo> dashboards =
                        context.getPackageManager().queryIntentActivities(new Intent("projekt.substratum.THEME"), 128);
                // The set is reused; since launchers were applied first, a component found in both
                // lists ends with the theme-list flag.
                hidden.clear();
                for (ResolveInfo dashboard : dashboards) {
                    ComponentName cn = new ComponentName(dashboard.activityInfo.packageName, dashboard.activityInfo.name);
                    if (!hidden.contains(cn))
                        hidden.add(cn);
                }
                for (ComponentName cn : hidden) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.getInstanceNoCreate().launcher,
                            cn.flattenToString(), !value.equals("icon_pack_dashboards"));
                }
                break;
        }
    }

    /**
     * Walks up from the descendant, subtracting scroll, applying each view's matrix and adding its
     * left and top, until it reaches the ancestor, a null parent or a parent that is not a View.
     * One step through a parent at left 100, top 50 with an identity matrix moves (10,10) to
     * (110,60). Returns the product of scaleX along the way and rounds coord in place.
     */
    public static float getDescendantCoordRelativeToAncestor(
            View descendant, View ancestor, int[] coord, boolean includeRootScroll) {
        TEMP_POINT[0] = coord[0];
        TEMP_POINT[1] = coord[1];
        float scale = 1f;
        View v = descendant;
        while (v != ancestor && v != null) {
            // The descendant's own scroll is only applied when requested.
            if (v != descendant || includeRootScroll) {
                TEMP_POINT[0] -= v.getScrollX();
                TEMP_POINT[1] -= v.getScrollY();
            }

            // getMatrix holds the view's translation, rotation and scale about its pivot, so those
            // are applied before the layout offset.
            v.getMatrix().mapPoints(TEMP_POINT);
            TEMP_POINT[0] += v.getLeft();
            TEMP_POINT[1] += v.getTop();

            // Only scaleX is multiplied in; a view scaled 2 inside a parent scaled 0.5 gives 1.
            scale *= v.getScaleX();

            try {
                v = (View) v.getParent();
            } catch (ClassCastException ex) {
                v = null;
            }
        }

        coord[0] = Math.round(TEMP_POINT[0]);
        coord[1] = Math.round(TEMP_POINT[1]);
        return scale;
    }

    /**
     * Scratch buffers shared by the coordinate methods; each call overwrites them, so their
     * contents are only meaningful right after the call that filled them.
     */
    public static final float[] TEMP_POINT = new float[2];
    public static final Matrix TEMP_MATRIX = new Matrix();
    public static final Matrix INVERSE_MATRIX = new Matrix();
    /**
     * With 4 processors the pool keeps 5 core threads and allows 9 at most; threads above the core
     * count time out after one idle second.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static boolean isTabletMode() {
        // Any of the launcher state, the launcher or its profile not being available yet is
        // reported as not a tablet.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null) {
            Launcher l = app.launcher;
            if (l != null) {
                DeviceProfile dp = l.getDeviceProfile();
                if (dp != null) {
                    return dp.isTablet();
                }
            }
        }
        return false;
    }

    public static boolean isLowRam() {
        return ((ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    public static boolean isPowerSaveModeEnabled(Context context) {
        // From P onward this returns false without asking PowerManager; earlier releases report
        // the system power-save mode.
        return !isAtLeastP && ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .isPowerSaveMode();
    }

    /**
     * @param boundsToCrop will be modified to hold the new bounds of the image if it is cropped
     * @return the smaller of the two ratios, capped at 1
     */
    public static float insetRectForScale(Rect boundsToCrop, float cameraAreaRatio,
                                          float targetAreaRatio) {
        // With width 100, height 200, a camera ratio of 0.8 and a target ratio of 0.6,
        // cropFraction is 0.6: each side is inset by (0.8-0.6)*100*0.5 = 10 horizontally and 0
        // vertically. If both ratios are 1 or more the fraction is 1 and the bounds are untouched.
        float cropFraction = Math.min(
                Math.min(cameraAreaRatio, targetAreaRatio), 1f);

        if (cropFraction < 1f) {
            // The int cast truncates, so fractional pixels of inset are dropped.
            int widthAccountedFor = (int) ((cameraAreaRatio - cropFraction) * boundsToCrop.width() * .5f);
            boundsToCrop.left += widthAccountedFor;
            boundsToCrop.right -= widthAccountedFor;

            int heightAccountedFor = (int) ((targetAreaRatio - cropFraction) * boundsToCrop.height() * .5f);
            boundsToCrop.top += heightAccountedFor;
            boundsToCrop.bottom -= heightAccountedFor;
        }
        return cropFraction;
    }

    public static <T> T newInstanceFromConfig(Class<T> defaultClass, Context context, int resId) {
        // The string resource names a class that must have a constructor taking a Context; an
        // empty name goes straight to the default.
        final String className = context.getString(resId);

        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> cls = Class.forName(className);
                Constructor c = cls.getDeclaredConstructor(Context.class);
                return (T) c.newInstance(context);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                    | ClassCastException | NoSuchMethodException | InvocationTargetException e) {
                // Any listed failure is only logged, and the default class is then used.
                Log.e("Launcher.Utilities", "Bad overriden class " + className, e);
            }
        }
        try {
            // The default needs a no-argument constructor; failing that, the error is rethrown
            // unchecked.
            return defaultClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static float mapToRange(float initialValue, float startValueOfInitialRange,
                                   float endValueOfInitialRange, float startValueOfFinalRange,
                                   float endValueOfFinalRange, Interpolator interpolator) {

        // A zero-length source or target range returns the start of the target range, which also
        // avoids dividing by zero.
        if (startValueOfInitialRange == endValueOfInitialRange || startValueOfFinalRange == endValueOfFinalRange) {
            Log.d("Launcher.Utilities", "mapToRange: range has 0 length");
            return startValueOfFinalRange;
        }

        // Absolute values make the proportion the distance from the start, whichever side it lies
        // on, and it is not capped at 1. With 5 in [0,10] it is 0.5, and a linear interpolator
        // over [100,200] then gives 150.
        float proportion = Math.abs(initialValue - startValueOfInitialRange) / Math.abs(endValueOfInitialRange - startValueOfInitialRange);
        float interpolatedProportion = interpolator.getInterpolation(proportion);

        return lerp(interpolatedProportion, startValueOfFinalRange, endValueOfFinalRange);
    }

    public static byte[] flattenBitmap(Bitmap bitmap) {
        // Estimated size of an uncompressed ARGB bitmap
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect; a failed write
            // returns null instead of partial bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("Launcher.Utilities", "Could not write bitmap");
            return null;
        }
    }

    /**
     * An asynchronous message is not held back by a sync barrier, so the callback can run before
     * pending layout traversals; setAsynchronous needs the Lollipop MR1 API.
     */
    public static void postAsyncCallback(Handler handler, Runnable callback) {
        Message msg = Message.obtain(handler, callback);
        if (isAtLeastLollipopMr1) {
            msg.setAsynchronous(true);
        }
        handler.sendMessage(msg);
    }

    /**
     * Coordinates are rounded by adding 0.5 and truncating toward zero: Rect(0,0,10,10) at 1.5 is
     * centered to (-5,-5,5,5), left becomes (int)(-7.5+0.5) = -7 and right (int)(8.0) = 8, giving
     * (-2,-2,13,13) once moved back.
     */
    public static void scaleRectAboutCenter(Rect r, float scale) {
        if (scale != 1.0f) {
            int cx = r.centerX();
            int cy = r.centerY();
            r.offset(-cx, -cy);
            if (scale != 1.0f) {
                r.left = (int) (r.left * scale + 0.5f);
                r.top = (int) (r.top * scale + 0.5f);
                r.right = (int) (r.right * scale + 0.5f);
                r.bottom = (int) (r.bottom * scale + 0.5f);
            }
            r.offset(cx, cy);
        }
    }

    public static void themeActionBar(Context context, ActionBar actionBar) {
        // Only the black theme gets a solid background; other modes keep whatever the action bar
        // had.
        if (ThemeDefaults.getThemeMode(context) == ThemeMode.BLACK) {
            actionBar.setBackgroundDrawable(
                    new ColorDrawable(context.getResources().getColor(R.color.colorPrimaryBlack)));
        }
        int textColor = ThemeDefaults.getTextColor(context);
        // toHexString of an ARGB color yields eight digits when the alpha is at least 0x10, and
        // substring(2) drops the alpha: 0xFF212121 becomes "212121".
        String colorPrefix = "<font color='#" + Integer.toHexString(textColor).substring(2) + "'>";
        Spanned title = Html.fromHtml(colorPrefix
                + actionBar.getTitle().toString() + "</font>");
        actionBar.setTitle(title);
        Drawable backIcon = context.getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP recolors the back arrow's opaque pixels with the title color and keeps its
        // shape.
        backIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backIcon);
    }

    /**
     * Returns a duration multiplier: "slow" doubles animation time, "fast" halves it and "default"
     * keeps it.
     */
    public static float getAnimationSpeedScale() {
        LauncherPreferences prefs = App.getPreferences();
        String speed = prefs.prefs.getString("pref_animation_speed", "default");
        if ("default".equals(speed)) {
            return 1f;
        }
        if ("slow".equals(speed)) {
            return 2f;
        }
        if ("fast".equals(speed)) {
            return 0.5f;
        }
        // Unknown value: drop it so the default is used from now on
        Log.w("Prefs", "Animation speed " + speed + " not supported");
        // The unknown value is removed asynchronously, and 1 is returned right away.
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.remove("pref_animation_speed");
        editor.apply();
        return 1f;
    }

    public static void showGetPlusDialog(Activity activity) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
        builder.setTitle(R.string.home_category_get_plus_dialog_title);
        builder.setMessage(R.string.home_category_get_plus_dialog_summary);
        // The dialog can be dismissed with back; the three buttons use separate listeners.
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.home_category_get_plus_play, new PlayStoreClickListener(activity));
        builder.setNeutralButton(R.string.home_category_get_plus_iap, new PurchaseClickListener(activity));
        builder.setNegativeButton(android.R.string.cancel, DismissOnClickListener2.INSTANCE);
        builder.create().show();
    }

    public static CharSequence wrapForTts(CharSequence msg, String ttsMsg) {
        SpannableString spanned = new SpannableString(msg);
        // The TtsSpan spans the whole text, so accessibility speech reads ttsMsg while msg is
        // displayed; inclusive flags extend it over text inserted at either edge.
        spanned.setSpan(new TtsSpan.TextBuilder(ttsMsg).build(),
                0, spanned.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanned;
    }

    public static float lerp(float fraction, float start, float end) {
        // A fraction of 0.25 from 100 to 200 gives 125; fractions outside 0..1 extrapolate past
        // the ends.
        return (end - start) * fraction + start;
    }

    /**
     * @return true if setting the wallpaper is allowed
     */
    public static boolean isWallpaperAllowed(Context context) {
        // Before N the check is not made and setting is allowed.
        if (!isAtLeastN) {
            return true;
        }
        try {
            WallpaperManager wm = context.getSystemService(WallpaperManager.class);
            // The method is looked up by reflection on the runtime class; any failure, including a
            // null result, counts as allowed.
            Method m = wm.getClass().getDeclaredMethod("isSetWallpaperAllowed");
            return (Boolean) m.invoke(wm);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Compares version of dock package and returns true if it's outdated
     */
    public static boolean isDockVersionOutdated(Context context) {
        // If the companion package is missing the version stays 1, so it counts as outdated
        // whenever the required code in resources is above 1.
        int dockVersionCode = 1;
        PackageManager packageManager = context.getPackageManager();
        try {
            dockVersionCode = packageManager.getPackageInfo("projekt.hyperion.dock", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Launcher.Utilities", "projekt.hyperion.dock + is not installed!");
        }

        return dockVersionCode < context.getResources().getInteger(R.integer.google_companion_version_code);
    }


    public static void performHapticIfEnabled() {
        // The preference defaults to off; FLAG_IGNORE_VIEW_SETTING gives feedback even when the
        // drag layer has haptics disabled.
        if (App.getPreferences().prefs.getBoolean("gesture_haptic", false))
            LauncherAppState.getInstanceNoCreate().launcher.dragLayer.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
    }

    public static void scheduleLauncherRestart(Context context) {
        // Targets this package's home activity; ONE_SHOT together with CANCEL_CURRENT drops any
        // earlier pending intent with request code 42, so only the newest restart can fire.
        PendingIntent restartIntent = PendingIntent.getActivity(
                context,
                42,
                new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setPackage(context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before the process is killed below; ELAPSED_REALTIME does not wake
        // a sleeping device, so the restart waits until it is awake.
        am.setExact(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 50,
                restartIntent);
        restartProcess();
    }
    public static int compareLong(long x, long y) {
        // Same ordering as Long.compare: -1, 0 or 1.
        return x < y ? -1 : (x == y ? 0 : 1);
    }

    public static SharedPreferences getDevicePrefs(Context context) {
        // A separate private preferences file, apart from the main launcher preferences.
        return context.getSharedPreferences("projekt.launcher.device.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Builds the descendant-to-root transform in the same order as
     * getDescendantCoordRelativeToAncestor, then inverts it to map a coordinate given in root
     * space into the descendant, rounding coord in place. root must be an ancestor, since the loop
     * only stops on reaching it.
     */
    public static void mapCoordToDescendant(View descendant, View root, int[] coord) {
        TEMP_MATRIX.reset();
        View v = descendant;
        while (v != root) {
            // Per view: undo its scroll, apply its matrix, then add its layout offset, the same
            // steps as the forward walk.
            TEMP_MATRIX.postTranslate(-v.getScrollX(), -v.getScrollY());
            TEMP_MATRIX.postConcat(v.getMatrix());
            TEMP_MATRIX.postTranslate(v.getLeft(), v.getTop());
            v = (View) v.getParent();
        }
        // The root's own scroll is applied after the loop, which the forward walk does not do for
        // the ancestor.
        TEMP_MATRIX.postTranslate(-v.getScrollX(), -v.getScrollY());
        TEMP_MATRIX.invert(INVERSE_MATRIX);
        TEMP_POINT[0] = coord[0];
        TEMP_POINT[1] = coord[1];
        INVERSE_MATRIX.mapPoints(TEMP_POINT);
        coord[0] = Math.round(TEMP_POINT[0]);
        coord[1] = Math.round(TEMP_POINT[1]);
    }

    /* Returns true if the exception was caused by a binder transaction that was too large
     * or by a dead remote process. */
    public static boolean isBinderTransactionError(Exception ex) {
        // Only the immediate cause is checked, not the exception itself or any deeper cause.
        return ex.getCause() instanceof TransactionTooLargeException
                || ex.getCause() instanceof DeadObjectException;
    }

    public static boolean shouldBlurDrawer(Context context) {
        boolean pagesEnableDrawerBlurEnabled = App.getPreferences().prefs.getBoolean("pages_enable_drawer_blur", false);
        boolean isWorkDisabled = WorkUtils.isWorkDisabled(context);
        boolean isTablet = isTabletMode();

        // Blur needs all three: the preference on, work not disabled and a non-tablet layout.
        return pagesEnableDrawerBlurEnabled && !isWorkDisabled && !isTablet;
    }

    /**
     * @return the package name and resources of the first system app receiving the action,
     * or null if there is none.
     */
    public static Pair<String, Resources> findSystemAppResources(String action, PackageManager pm) {
        // The first receiver from a system package wins; if its resources cannot be loaded, the
        // search goes on to the next one.
        final List<ResolveInfo> list = pm.queryBroadcastReceivers(new Intent(action), 0);
        for (ResolveInfo info : list) {
            final ActivityInfo ai = info.activityInfo;
            if (ai == null || (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            final String packageName = ai.packageName;
            try {
                return Pair.create(packageName, pm.getResourcesForApplication(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Launcher.Utilities", "Failed to find resources for " + packageName);
            }
        }
        return null;
    }

    public static boolean isPackageEnabled(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // Reports the application-level enabled flag; a package that is not installed counts
            // as disabled.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // An IOException while closing is swallowed.
            closeable.close();
        } catch (IOException e) {
            // Ignore
        }
    }

    public static int clampInt(int value, int min, int max) {
        // Same rule as clampFloat: if min exceeds max the result is min.
        return Math.max(min, Math.min(value, max));
    }

    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Returns whether the specified x,y coordinates are inside the view bounds. */
    public static boolean isPointInView(View v, float touchX, float touchY, float touchSlop) {
        // Coordinates are in the view's own space; the slop widens every side, so with width 100
        // and slop 8, x is accepted from -8 inclusive up to 108 exclusive.
        float slopX = -touchSlop;
        float slopY = -touchSlop;
        float slopWidth = (v.getWidth() + touchSlop);
        float slopHeight = (v.getHeight() + touchSlop);
        return touchX >= slopX && touchY >= slopY && touchX < slopWidth && touchY < slopHeight;
    }

    public static String formatInClause(String column, Iterable<?> values) {
        // Values are joined by their string form, so the column "_id" with 1, 2, 3 gives "_id IN
        // (1, 2, 3)".
        return String.format(Locale.ENGLISH, "%s IN (%s)", column, TextUtils.join(", ", values));
    }

    public static String trimWhitespace(CharSequence value) {
        // Null in gives null out; otherwise each match is replaced by its captured group.
        return value == null ? null : WHITESPACE_PATTERN.matcher(value).replaceAll("$1");
    }
}
