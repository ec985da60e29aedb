/*
 * Resolves the icon shown for each launchable component, using the selected icon pack where one is
 * installed and persisting results as PNGs in the app cache. The constructor finds installed packs
 * through their intent actions and then runs parseAppFilter, which fills the component-to-drawable
 * and calendar-prefix maps, the clock configs, the back, mask and front image lists, the scale
 * factor and an optional shader program. getIcon reads that shared state, so a pack must be parsed
 * before icons are requested. getIcon tries, in order, a calendar drawable, cached PNGs, the pack
 * drawable and the system icon, and then composites the system icon with the pack images and
 * shader. rebuildIconCache reconciles stored IconDb entries with the packs that are still
 * installed.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.EditBottomSheet;
import androidx.core.graphics.PathParser;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class IconsHandler {
    public final Context context;
    public final IconDb iconDb;
    public final LauncherAppsCompat launcherApps;
    /**
     * Supplies the stored pack name and the shape and colour settings read by the constructor,
     * loadIconPack, applyShapeColor and the adapter.
     */
    public final LauncherPreferences prefs = App.getPreferences();
    public final PackageManager packageManager;
    /**
     * DST_OVER makes whatever this paint draws land beneath the pixels already on the canvas,
     * which is how a back image ends up behind the icon.
     */
    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts with DST_OUT, but getIcon replaces its xfermode with the chosen mask's mode before
     * each masked draw, so the paint keeps the mode of the last mask used.
     */
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scale factor from the pack's scale tag, reset to 1 on every icon parse. getIcon shrinks the
     * system icon by it inside the back image: with 0.75 on a 192 px back, the icon becomes 144 px
     * and is offset by 24 px.
     */
    public float iconScale = 1f;
    /**
     * Resources of the active pack, set by parseAppFilter. loadDrawable uses it for the id lookup
     * when the pack's own resources can't be fetched, and parseAppFilter uses it to find the
     * shader xml.
     */
    public Resources iconPackResources;
    /**
     * Package of the active pack, or "" for none. It is embedded in every cache file name, so PNGs
     * cached under one pack are never read while another pack is active.
     */
    public String iconPackPackage;
    /**
     * Null unless the active pack ships a shader xml that parsed. When present, getIcon runs it
     * over every composited icon.
     */
    public ShaderConfig shaderConfig;

    /**
     * Installed icon packs keyed by package name, rebuilt by loadThemeActivities. A pack name
     * counts as valid only if it is a key here.
     */
    public final Map<String, AppEntry> packageEntries = new HashMap<>();
    /**
     * Maps the flattened component string of an appfilter entry to a drawable name. The first
     * entry for a component wins.
     */
    public final Map<String, String> componentToDrawable = new HashMap<>();
    /**
     * Maps a component to a calendar drawable prefix. getIcon appends the day of the month to it.
     */
    public final Map<String, String> componentToPrefix = new HashMap<>();
    /**
     * Clock layer settings keyed by drawable name, recorded only for drawables that exist in the
     * pack.
     */
    public final Map<String, DynamicClockConfig.ClockConfig> dynamicClocks = new HashMap<>();
    /**
     * Back, mask and front images from the iconback, iconmask and iconupon tags. getIcon picks one
     * of each per component through pickRandom.
     */
    public final List<Bitmap> backImages = new ArrayList<>();
    public final List<MaskImage> maskImages = new ArrayList<>();
    public final List<Bitmap> frontImages = new ArrayList<>();
    /**
     * Drawable names gathered for the picker by parseDrawableXml or parseAppFilter(..., false).
     * Icon parsing never clears or fills this list.
     */
    public final List<String> drawableNames = new ArrayList<>();

    /**
     * Known icon pack intents are listed here.
     */
    public static String[] ICON_PACK_ACTIONS = new String[]{
            "com.fede.launcher.THEME_ICONPACK",
            "com.anddoes.launcher.THEME",
            "com.teslacoilsw.launcher.THEME",
            "com.gau.go.launcherex.theme",
            "org.adw.launcher.THEMES",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "net.oneplus.launcher.icons.ACTION_PICK_ICON"
    };

    /**
     * Needs a context whose package manager can query the pack intents. Both xfermodes are set
     * once here, although maskPaint's mode is later replaced per mask.
     */
    public IconsHandler(Context ctx, IconDb iconDb) {
        context = ctx;

        this.iconDb = iconDb;

        packageManager = context.getPackageManager();
        launcherApps = LauncherAppsCompat.getInstance(context);

        backPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // The pack list must be loaded before the stored name is checked. A stored pack that is no
        // longer installed is cleared in prefs, so parseAppFilter receives "" and leaves every map
        // empty.
        String iconpack = prefs.getIconPack();
        loadThemeActivities();
        if (!TextUtils.isEmpty(iconpack) && !packageEntries.containsKey(iconpack)) {
            // icon pack seems to be missing. let's reset to default
            prefs.setIconPack("");
            iconpack = "";
        }
        parseAppFilter(iconpack, true);
    }

    /**
     * Rebuild cache with applied icon pack.
     *
     * @param callback Runnable invoked once the cached entries have been collected
     */
    public static boolean rebuildIconCache(Context context, SQLiteDatabase db, Runnable callback, boolean resetCache) {
        // With a null context the existing instance is taken without creating one, which lets
        // rebuildIconCacheFromDb run without building app state. If no instance exists yet, the
        // method returns false.
        LauncherAppState appState;
        if (context != null) {
            appState = LauncherAppState.getInstance(context);
        } else {
            appState = LauncherAppState.getInstanceNoCreate();
        }
        if (appState == null) {
            return false;
        }
        IconDb iconDb = appState.iconDb;
        IconsHandler handler = appState.getIconsHandler();

        if (iconDb == null || handler == null) {
            return false;
        }

        // Snapshot of the in-memory entries. If another thread changes the map during putAll, the
        // copy may end up partial; its size will then usually differ from the component count
        // below, which forces a reload from the database.
        ConcurrentHashMap<ComponentKey, IconDb.IconEntry> oldEntriesCopy = new ConcurrentHashMap<>();
        Set<ComponentKey> availableComponents = new HashSet<>();
        try {
            oldEntriesCopy.putAll(iconDb.entries);
        } catch (ConcurrentModificationException ex) {
            Log.e("IconsHandler", "failed to add cache entries. Icon packs will be reset ", ex);
        }

        // Only the current user's launchable activities are considered. Each becomes a
        // ComponentKey bound to that user.
        LauncherAppsCompat apps = LauncherAppsCompat.getInstance(appState.context);
        UserHandle myHandle = android.os.Process.myUserHandle();
        List<LauncherActivityInfo> activities = apps.getActivityList(null, myHandle);
        for (LauncherActivityInfo info : activities) {
            availableComponents.add(
                    new ComponentKey(info.getComponentName(), myHandle));
        }
        // Size is the completeness check. If 40 entries are cached but 42 activities exist, the
        // snapshot is discarded and rebuilt row by row from the database, and components whose row
        // fails to load are simply left out.
        if (oldEntriesCopy.size() != availableComponents.size()) {
            oldEntriesCopy.clear();
            for (ComponentKey key : availableComponents) {
                IconDb.IconEntry entry = new IconDb.IconEntry();
                if (!iconDb.loadEntry(db, key, entry, false)) {
                    Log.e("IconsHandler", "failed to load item from database");
                    continue;
                }
                oldEntriesCopy.put(key, entry);
            }
        }

        // The callback runs after the snapshot is collected but before the database is refreshed
        // and the in-memory entries are cleared.
        if (callback != null) {
            callback.run();
        }

        // The database is refreshed and the live map is cleared under its own lock. The snapshot
        // taken above still holds the entries to write back.
        if (resetCache) {
            iconDb.refreshDb(db);
            synchronized (iconDb.entries) {
                iconDb.entries.clear();
            }
        }

        // Only entries that carry an icon pack or front icon are written back, so under resetCache
        // every other entry is dropped. An entry whose recorded pack is no longer installed is
        // first re-resolved with the handler's current pack.
        for (Map.Entry<ComponentKey, IconDb.IconEntry> entry : oldEntriesCopy.entrySet()) {
            IconDb.IconEntry iconEntry = entry.getValue();
            ComponentKey componentKey = entry.getKey();
            if (iconEntry != null) {
                if (iconEntry.hasIconPackEntry || iconEntry.hasFrontIcon) {
                    // the icon pack of this entry is not installed anymore -> apply the current pack
                    if (!TextUtils.isEmpty(iconEntry.iconPack) && !handler.packageEntries.containsKey(iconEntry.iconPack)) {
                        // Only entries whose `iconPack` is not one of the installed packs are
                        // re-applied with the current pack.
                        iconDb.applyIconPack(handler, iconEntry, componentKey.componentName);
                    }
                    iconDb.storeEntry(db, iconEntry, componentKey);
                }
            }
        }
        return true;
    }

    /**
     * Always resets the cache, runs no callback, and passes a null context, so nothing is created
     * if the app state doesn't exist.
     */
    public static boolean rebuildIconCacheFromDb(SQLiteDatabase db) {
        return rebuildIconCache(null, db, null, true);
    }

    /**
     * Helper method to return drawable as bitmap. If drawable is already bitmap drawable then
     * it's just cast and returned, otherwise it is drawn on canvas and resulting image is returned
     *
     * @param drawable to return
     * @return resulting bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable yields its own bitmap. Any other drawable is rendered at its intrinsic
        // size, so a 48x48 vector gives a 48x48 ARGB_8888 bitmap. A non-positive size, such as the
        // -1 that a colour drawable reports, returns null, and every caller must handle that.
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            Log.d("IconsHandler", "drawable width or height invalid. Cannot convert to bitmap");
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Helper method to determine whether given drawable is adaptive icon or not
     * Adaptive icon is only available in Android O so check is solely based on Build version
     *
     * @param drawable to determine whether it is adaptive icon or not
     * @return {@code true} if given drawable is adaptive icon. {@code false} otherwise
     */
    public final boolean isAdaptiveIcon(Drawable drawable) {
        // getIcon and loadDrawable cast to AdaptiveIconDrawable only after this returns true.
        return SignatureVerifier.isAtLeastO && drawable instanceof AdaptiveIconDrawable;
    }

    /**
     * Returns 0 for a null name or null resources, and 0 also means "not found" from
     * getIdentifier. A null package means the active pack. Only the drawable resource type is
     * searched.
     */
    public final int getDrawableId(String pkg, String drawable, Resources resources) {
        if (drawable == null || resources == null)
            return 0;
        if (pkg == null) {
            pkg = iconPackPackage;
        }
        return resources.getIdentifier(drawable, "drawable", pkg);
    }

    /**
     * Rebuilds packageEntries from scratch. A package answering several actions yields several
     * resolve results, but the map keeps a single entry for it: the one seen last.
     */
    public void loadThemeActivities() {
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        packageEntries.clear();

        // we will collect all icon packs installed on user's device
        for (String action : ICON_PACK_ACTIONS) {
            Intent i = new Intent(action);

            resolveInfos.addAll(packageManager.queryIntentActivities(i, PackageManager.GET_META_DATA));
        }

        // we will add all those entries into map, one per package
        for (ResolveInfo ri : resolveInfos) {
            String packageName = ri.activityInfo.packageName;

            AppEntry entry = new AppEntry(ri, packageManager);
            packageEntries.put(packageName, entry);
        }
    }

    /**
     * Writes each cache file only once. If the file already exists nothing is written, so a
     * changed icon is not stored until clearIconCache deletes the old file. A drawable with no
     * usable size produces no file, and write failures are only logged.
     */
    public final void cacheDrawable(String component, String postfix, Drawable drawable) {
        if (new File(getCacheFile(component, postfix)).exists()) {
            return;
        }

        File cache = new File(getCacheFile(component, postfix));
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(cache)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (Exception ex) {
                Log.e("IconsHandler", "Unable to store drawable in cache " + ex);
            }
        }
    }

    /**
     * Seeding Random with the component's hash makes the choice stable, so the same component gets
     * the same image on every call and every run for a given list. With 3 images the index is
     * nextInt(3), one of 0 to 2. The list must be non-empty, and callers check that first.
     */
    public final <T> T pickRandom(ComponentName component, List<T> list) {
        Random rand = new Random(component.hashCode());
        int index = rand.nextInt(list.size());
        return list.get(index);
    }

    /**
     * Loads from the active pack. Vector and adaptive drawables are not BitmapDrawables, so they
     * yield null and the parse loop skips them.
     */
    public final Bitmap loadBitmap(String drawableName) {
        Drawable d = loadDrawable(null, drawableName);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        } else {
            return null;
        }
    }

    /**
     * An icons folder under the app cache dir. A failed mkdirs is only logged, and the path is
     * returned anyway.
     */
    public final File getIconCacheDir() {
        File cacheDir = new File(context.getCacheDir() + "/icons/");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                Log.e("IconsHandler", "failed to create icons cache folder");
            }
        }
        return cacheDir;
    }

    /**
     * For pack "com.pack", cache tag "{com.a?.Main}" and postfix "_front", this gives
     * "<cache>/icons/com.pack_{com.a?.Main}_front.png". A null postfix names the single-image
     * file, and with no pack the name starts with "_".
     */
    public final String getCacheFile(String component, String postfix) {
        if (postfix == null) {
            postfix = "";
        }
        return getIconCacheDir() + "/" + iconPackPackage + "_" + component + postfix + ".png";
    }

    /**
     * True only for the empty string. A null package name returns false.
     */
    public boolean isIconPackEmpty() {
        return "".equalsIgnoreCase(iconPackPackage);
    }

    /**
     * Keys are flattened component strings such as "ComponentInfo{com.a/com.a.Cal}". Splitting on
     * "/" and stripping the prefix yields "com.a". Only calendar entries are included, because
     * only they fill componentToPrefix, and the set removes duplicates.
     */
    public Set<String> getPackageNames() {
        Set<String> packages = new ArraySet<>();
        for (String key : componentToPrefix.keySet()) {
            packages.add(key.split("/")[0].replace("ComponentInfo{", ""));
        }
        return packages;
    }

    /**
     * Choosing the active pack again without reload switches back to the default "". An unknown
     * non-empty package is ignored, and prefs are left unchanged.
     */
    public void loadIconPack(String newPackage, boolean reload) {
        if (!reload && newPackage.equals(iconPackPackage)) {
            newPackage = "";
        }
        if (!newPackage.equals("") && !packageEntries.containsKey(newPackage)) {
            return;
        }

        // The choice is saved before any loading starts. The actual reload runs on the IO
        // dispatcher in the launcher's lifecycle scope, and nothing is launched while no launcher
        // is attached.
        prefs.setIconPack(newPackage);

        LauncherAppState instanceNoCreate = LauncherAppState.getInstanceNoCreate();
        ProjektLauncher launcher = (ProjektLauncher) instanceNoCreate.launcher;
        LifecycleCoroutineScope scope = launcher != null ? LifecycleOwnerKt.getLifecycleScope(launcher) : null;
        if (scope != null) {
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new IconPackLoadCallback(this, this.context, newPackage, null));
        }
    }

    /**
     * A null package means the active pack. If that package's resources can't be fetched, the id
     * is looked up in iconPackResources instead. The drawable is then loaded through a package
     * context so it resolves against the pack's own resources, and adaptive results receive the
     * launcher shape. The method returns null when the id is 0 or the load fails.
     */
    public Drawable loadDrawable(String packageName, String drawable) {
        if (packageName == null) {
            packageName = iconPackPackage;
        }
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        int id = getDrawableId(packageName, drawable, resources == null ? iconPackResources : resources);

        if (id > 0) {
            try {
                // load resources from icon pack
                Context packContext = this.context.createPackageContext(packageName, 0);

                Drawable loaded = packContext.getDrawable(id);

                // adaptive icons get the launcher's shape applied
                if (isAdaptiveIcon(loaded)) {
                    loaded = applyShapeColor(loaded);
                }

                return loaded;
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ex) {
                Log.e("IconsHandler", "failed to load drawable ", ex);
            }
        }

        return null;
    }

    /**
     * Re-scans installed packs on every call. The two returned lists are parallel and sorted
     * case-insensitively by label. The package list is a fresh mutable list, which IconPackAdapter
     * relies on because it inserts rows into it.
     */
    public Pair<List<String>, List<String>> getAppEntries() {
        loadThemeActivities();
        List<String> packages = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<AppEntry> entryList = new ArrayList<>(packageEntries.values());
        Collections.sort(entryList, CaseInsensitiveComparator.INSTANCE);
        for (AppEntry entry : entryList) {
            packages.add(entry.packageName);
            labels.add(entry.label.toString());
        }
        return new Pair<>(packages, labels);
    }

    public Drawable getIcon(ComponentName component) {
        String componentName = component.toString();
        // Calendar entries resolve to prefix plus day of month, so prefix "cal_" on the 7th loads
        // "cal_7". This result is never cached, so it changes daily. If the drawable is missing,
        // the lookup falls through to the steps below.
        if (componentToPrefix.containsKey(componentName)) {
            Drawable d = loadDrawable(null, componentToPrefix.get(componentName) + LocalDate.now().getDayOfMonth());
            if (d != null) {
                return d;
            }
        }

        // try to load a cached icon
        String cacheTag = component.toShortString().replace("/", "?");
        // A split cache needs both halves, which MaskedDrawable recombines. If either half is
        // missing, the single-file cache is tried instead.
        Drawable drawable = loadCachedDrawable(cacheTag, "_front");
        Drawable back = loadCachedDrawable(cacheTag, "_back");
        // cached foreground and background are combined again
        if (drawable == null || back == null) {
            drawable = loadCachedDrawable(cacheTag, null);
        } else {
            drawable = new MaskedDrawable(back, drawable);
        }
        if (drawable != null)
            return drawable;
        // try to load drawable from icon pack
        drawable = loadDrawable(null, componentToDrawable.get(componentName));
        if (drawable != null) {
            // Adaptive pack icons are cached as separate layers so the branch above can rebuild
            // them. Pack icons are returned directly and never get back, mask, front or shader
            // treatment.
            if (isAdaptiveIcon(drawable)) {
                final AdaptiveIconDrawable aid = ((AdaptiveIconDrawable) drawable);
                final Drawable fore = aid.getForeground();
                final Drawable background = aid.getBackground();
                if (fore != null && background != null) {
                    cacheDrawable(cacheTag, "_front", fore);
                    cacheDrawable(cacheTag, "_back", background);
                }
            } else {
                cacheDrawable(cacheTag, null, drawable);
            }
            return drawable;
        }

        // No pack icon was found. The component is resolved in each user profile, and the first
        // profile that yields an icon wins. If the activity can't be resolved in a profile, that
        // profile's application icon is tried.
        Intent launchIntent = new Intent();
        launchIntent.setComponent(component);

        try {
            UserManagerCompat mUserManager = UserManagerCompat.getInstance(context);

            for (UserHandle user : mUserManager.getUserProfiles()) {
                LauncherActivityInfo lai = launcherApps.resolveActivity(launchIntent, user);
                if (lai != null) {
                    drawable = lai.getIcon(LauncherAppState.getInstanceNoCreate().getDeviceProfile().iconDensity);
                } else {
                    try {
                        String pkgName = component.getPackageName();
                        ApplicationInfo ai = launcherApps.getApplicationInfo(pkgName, 0, user);
                        if (ai != null) {
                            drawable = packageManager.getApplicationIcon(ai);
                        }
                    } catch (SecurityException ex) {
                        Log.e("IconsHandler", "Unable to find component " + component.toString(), ex);
                    }
                }
                if (drawable != null) {
                    break;
                }
            }
        } catch (OutOfMemoryError e) {
            Log.e("IconsHandler", "failed to load package icon because we ran out of memory ", e);
        }

        // Last fallbacks: the current user's application icon, then the launcher's bundled default
        // icon, so drawable is non-null from here on.
        if (drawable == null) {
            try {
                ApplicationInfo ai = packageManager.getApplicationInfo(component.getPackageName(), 0);
                drawable = packageManager.getApplicationIcon(ai);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // if we still did not get icon -> try to load default one
            if (drawable == null) {
                drawable = context.getDrawable(R.mipmap.ic_app_default);
            }
        }

        // Compositing needs a back or front image, and a mask alone does not trigger it. Without
        // one, only the launcher shape is applied, and the result is not cached.
        if (backImages.isEmpty() && frontImages.isEmpty()) {
            // icon pack provides no back or front images -> apply launcher's shape to icon
            drawable = applyShapeColor(drawable);
            return drawable;
        }

        // A drawable with no intrinsic size gives a null bitmap. It then skips compositing, the
        // shader and caching, and is returned as is.
        Bitmap iconBitmap = drawableToBitmap(drawable);
        if (iconBitmap != null) {
            Bitmap backImage = null;
            MaskImage mask = null;
            Bitmap frontImage = null;

            if (!backImages.isEmpty()) {
                backImage = pickRandom(component, backImages);
            }
            if (!maskImages.isEmpty()) {
                mask = pickRandom(component, maskImages);
            }
            if (!frontImages.isEmpty()) {
                frontImage = pickRandom(component, frontImages);
            }

            // The canvas takes the back image's size, otherwise the front image's. The earlier
            // check guarantees that at least one of the two lists is non-empty.
            int w = backImage != null ? backImage.getWidth() : frontImage.getWidth();
            int h = backImage != null ? backImage.getHeight() : frontImage.getHeight();

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Rect iconBounds = new Rect(0, 0, w, h);
            Canvas canvas = new Canvas(result);

            // An adaptive system icon combined with a back image is rebuilt from its layers using
            // a square path that covers the whole viewport, so its corners aren't clipped. The
            // front image is drawn onto that temporary icon, not onto the result.
            if (backImage != null && isAdaptiveIcon(drawable)) {
                Bitmap tempBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas tempCanvas = new Canvas(tempBitmap);
                AdaptiveIconDrawable adaptiveIcon = (AdaptiveIconDrawable) drawable;
                Path shapePath = PathParser.createPathFromPathData("M50,0L100,0 100,100 0,100 0,0z");
                MaskedDrawable adaptiveBitmap = new MaskedDrawable(adaptiveIcon.getBackground(), adaptiveIcon.getForeground(), shapePath);
                adaptiveBitmap.setBounds(iconBounds);
                adaptiveBitmap.draw(tempCanvas);

                if (frontImage != null) {
                    Rect frontImageBounds = new Rect(0, 0, frontImage.getWidth(), frontImage.getHeight());
                    tempCanvas.drawBitmap(frontImage, frontImageBounds, iconBounds, null);
                }

                // The back image alone is drawn onto the result first. Its visible area becomes
                // the region the icon is fitted into.
                Rect backBounds = new Rect(0, 0, backImage.getWidth(), backImage.getHeight());
                canvas.drawBitmap(backImage, backBounds, iconBounds, null);

                // find the opaque bounds of the back image, fill them black and draw the icon scaled into them
                int left = result.getWidth();
                int top = result.getHeight();
                int[] pixels = new int[result.getHeight() * result.getWidth()];
                result.getPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
                int right = -1;
                int bottom = -1;
                for (int y = 0; y < result.getHeight(); y++) {
                    for (int x = 0; x < result.getWidth(); x++) {
                        if ((pixels[result.getWidth() * y + x] >> 24 & 0xff) > 0) {
                            if (x < left) {
                                left = x;
                            }
                            if (x > right) {
                                right = x;
                            }
                            if (y < top) {
                                top = y;
                            }
                            if (y > bottom) {
                                bottom = y;
                            }
                            result.setPixel(x, y, Color.BLACK);
                        }
                    }
                }
                boolean drawn;
                // The box is widened by one pixel per side and clamped. With left 10, right 181
                // and a 192 px width, offsetX is 9 and scaledWidth is 173. SRC_ATOP keeps the
                // scaled icon only where the back was opaque. A fully transparent back leaves
                // drawn false, and the plain shape is used instead.
                if (right >= left && bottom >= top) {
                    int offsetX = left - 1 < 0 ? 0 : left - 1;
                    int offsetY = top - 1 < 0 ? 0 : top - 1;
                    int scaledWidth = right - left + 2 > result.getWidth() ? result.getWidth() : right - left + 2;
                    int scaledHeight = bottom - top + 2 > result.getHeight() ? result.getHeight() : bottom - top + 2;
                    Bitmap scaled = Bitmap.createScaledBitmap(tempBitmap, scaledWidth, scaledHeight, true);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                    new Canvas(result).drawBitmap(scaled, offsetX, offsetY, paint);
                    drawn = true;
                } else {
                    drawn = false;
                }

                if (drawn) {
                    drawable = new BitmapDrawable(context.getResources(), result);
                } else {
                    drawable = applyShapeColor(drawable);
                }
            } else {
                // icon needs to be drawn (or masked) on top of an appropriate asset, scaled by the pack's factor
                Rect srcBounds = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                Rect dstBounds = new Rect(0, 0, Math.round(w * iconScale), Math.round(h * iconScale));
                dstBounds.offset((w - dstBounds.width()) / 2, (h - dstBounds.height()) / 2);
                canvas.drawBitmap(iconBitmap, srcBounds, dstBounds, null);

                // The mask is drawn over the full bounds with its own mode. DST_OUT removes the
                // icon where the mask is opaque, and DST_IN keeps it only there.
                if (mask != null) {
                    Rect maskBounds = new Rect(0, 0, mask.bitmap.getWidth(), mask.bitmap.getHeight());
                    maskPaint.setXfermode(mask.xfermode);
                    canvas.drawBitmap(mask.bitmap, maskBounds, iconBounds, maskPaint);
                }

                // Drawn after the icon and mask with DST_OVER, so the back fills everything
                // beneath them, including any area the mask removed.
                if (backImage != null) {
                    Rect backBounds = new Rect(0, 0, backImage.getWidth(), backImage.getHeight());
                    canvas.drawBitmap(backImage, backBounds, iconBounds, backPaint);
                }

                if (frontImage != null) {
                    Rect frontImageBounds = new Rect(0, 0, frontImage.getWidth(), frontImage.getHeight());
                    canvas.drawBitmap(frontImage, frontImageBounds, iconBounds, null);
                }

                drawable = new BitmapDrawable(context.getResources(), result);
                drawable = applyShapeColor(drawable);
            }

            // Handle pending shader ops
            ShaderConfig config = shaderConfig;
            if (config != null) {
                final List<ShaderOp> ops = config.ops;

                Bitmap initialBitmap;
                if (drawable instanceof BitmapDrawable) {
                    initialBitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof FastBitmapDrawable) {
                    initialBitmap = ((FastBitmapDrawable) drawable).bitmap;
                } else {
                    initialBitmap = drawableToBitmap(drawable);
                }

                BitmapDrawable outputDrawable;
                if (initialBitmap == null) {
                    outputDrawable = null;
                } else {
                    int width = initialBitmap.getWidth();
                    int height = initialBitmap.getHeight();
                    int pixelCount = width * height;
                    int[] pixels = new int[pixelCount];
                    float[][] initialBuffer = new float[4][pixelCount];
                    // The second buffer and the three per-pixel temp arrays are allocated only
                    // when the config's flags ask for them. The ops may refer only to what those
                    // flags enable.
                    float[][] secondaryBuffer = !config.flags.hasSecondaryBuffer ? null : new float[4][pixelCount];
                    float[][] thirdBuffer = new float[4][pixelCount];

                    float[] temp1 = !config.flags.hasFloat0 ? null : new float[pixelCount];
                    float[] temp2 = !config.flags.hasFloat1 ? null : new float[pixelCount];
                    float[] temp3 = !config.flags.hasFloat2 ? null : new float[pixelCount];

                    initialBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                    // The first buffer keeps the icon's channels as floats from 0 to 255. No op
                    // ever writes to it, so values derived from it stay valid for the whole
                    // program.
                    for (int index = 0; index < pixelCount; index++) {
                        int pixel = pixels[index];
                        initialBuffer[3][index] = Color.blue(pixel);
                        initialBuffer[2][index] = Color.green(pixel);
                        initialBuffer[1][index] = Color.red(pixel);
                        initialBuffer[0][index] = Color.alpha(pixel);
                    }

                    // values computed from whole buffers are reused until their buffer is written again
                    float primaryValue = 0.0f;
                    float secondaryValue = 0.0f;
                    float thirdValue = 0.0f;
                    // scalar operand of the previous op
                    float lastOperand = 0.0f;
                    float[] arrayOperand = null;
                    float[] target = null;
                    boolean primaryValueComputed = false;
                    boolean secondaryValueComputed = false;
                    boolean thirdValueComputed = false;
                    boolean temp1Computed = false;
                    boolean temp2Computed = false;
                    boolean temp3Computed = false;

                    for (ShaderOp op : ops) {
                        // no-op
                        if (op.operation == 0) {
                            continue;
                        }
                        // A source outside 0 to 3 reuses the previous op's scalar. Values derived
                        // from a buffer are computed lazily and reused until that buffer is
                        // written again.
                        float operand = lastOperand;
                        if (op.source == 0) {
                            switch (op.channel) {
                                case 0:
                                    if (!primaryValueComputed) {
                                        primaryValue = ShaderMath.computeScalar(initialBuffer, pixelCount);
                                        primaryValueComputed = true;
                                    }
                                    operand = primaryValue;
                                    break;
                                case 1:
                                    if (!secondaryValueComputed) {
                                        secondaryValue = ShaderMath.computeScalar(secondaryBuffer, pixelCount);
                                        secondaryValueComputed = true;
                                    }
                                    operand = secondaryValue;
                                    break;
                                case 2:
                                    if (!thirdValueComputed) {
                                        thirdValue = ShaderMath.computeScalar(thirdBuffer, pixelCount);
                                        thirdValueComputed = true;
                                    }
                                    operand = thirdValue;
                                    break;
                            }
                        }
                        if (op.source == 1) {
                            switch (op.channel) {
                                case 0:
                                    if (!temp1Computed) {
                                        ShaderMath.computePixelValues(temp1, initialBuffer, pixelCount);
                                        temp1Computed = true;
                                    }
                                    arrayOperand = temp1;
                                    break;
                                case 1:
                                    if (!temp2Computed) {
                                        ShaderMath.computePixelValues(temp2, secondaryBuffer, pixelCount);
                                        temp2Computed = true;
                                    }
                                    arrayOperand = temp2;
                                    break;
                                case 2:
                                    if (!temp3Computed) {
                                        ShaderMath.computePixelValues(temp3, thirdBuffer, pixelCount);
                                        temp3Computed = true;
                                    }
                                    arrayOperand = temp3;
                                    break;
                            }
                        }
                        if (op.source == 2) {
                            switch (op.channel) {
                                case 0:
                                    arrayOperand = initialBuffer[op.index];
                                    break;
                                case 1:
                                    arrayOperand = secondaryBuffer[op.index];
                                    break;
                                case 2:
                                    arrayOperand = thirdBuffer[op.index];
                                    break;
                            }
                        }
                        if (op.source == 3) {
                            operand = op.constant;
                        }

                        // stage 1 or 2 sets the target plane, secondIndex, in the second or third
                        // buffer. Any other stage keeps the previous op's target.
                        if (op.stage == 1) {
                            target = secondaryBuffer[op.secondIndex];
                        }
                        if (op.stage == 2) {
                            target = thirdBuffer[op.secondIndex];
                        }

                        boolean scalarSource = op.source == 0 || op.source == 3;
                        boolean arraySource = op.source == 1 || op.source == 2;
                        switch (op.operation) {
                            case 1:
                                if (scalarSource) {
                                    Arrays.fill(target, operand);
                                }
                                if (arraySource) {
                                    System.arraycopy(arrayOperand, 0, target, 0, pixelCount);
                                }
                                break;
                            case 2:
                                if (scalarSource) {
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] *= operand;
                                    }
                                }
                                if (arraySource) {
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] *= arrayOperand[i];
                                    }
                                }
                                break;
                            case 3:
                                // Scalar division multiplies by the reciprocal, and that
                                // reciprocal becomes lastOperand. Dividing by a constant 4
                                // multiplies each value by 0.25, and the next op inherits 0.25.
                                if (scalarSource) {
                                    operand = 1.0f / operand;
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] *= operand;
                                    }
                                }
                                if (arraySource) {
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] /= arrayOperand[i];
                                    }
                                }
                                break;
                            case 4:
                                if (scalarSource) {
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] += operand;
                                    }
                                }
                                if (arraySource) {
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] += arrayOperand[i];
                                    }
                                }
                                break;
                            case 5:
                                if (scalarSource) {
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] -= operand;
                                    }
                                }
                                if (arraySource) {
                                    for (int i = 0; i < pixelCount; i++) {
                                        target[i] -= arrayOperand[i];
                                    }
                                }
                                break;
                        }

                        // the written buffer invalidates the values computed from it
                        if (op.stage == 1) {
                            secondaryValueComputed = false;
                            temp2Computed = false;
                        } else if (op.stage == 2) {
                            thirdValueComputed = false;
                            temp3Computed = false;
                        }
                        lastOperand = operand;
                    }

                    // Values are truncated to int and then clamped, so 300.7 becomes 255 and -3.2
                    // becomes 0. The third buffer starts at zero, so any plane the program never
                    // writes comes out as 0, and an alpha of 0 is fully transparent.
                    for (int i = 0; i < pixelCount; i++) {
                        int alpha = (int) thirdBuffer[0][i];
                        int red = (int) thirdBuffer[1][i];
                        int green = (int) thirdBuffer[2][i];
                        int blue = (int) thirdBuffer[3][i];

                        if (alpha > 255) {
                            alpha = 255;
                        } else if (alpha < 0) {
                            alpha = 0;
                        }

                        if (red > 255) {
                            red = 255;
                        } else if (red < 0) {
                            red = 0;
                        }

                        if (green > 255) {
                            green = 255;
                        } else if (green < 0) {
                            green = 0;
                        }

                        if (blue > 255) {
                            blue = 255;
                        } else if (blue < 0) {
                            blue = 0;
                        }

                        pixels[i] = Color.argb(alpha, red, green, blue);
                    }

                    // Keeps the source bitmap's config, using ARGB_8888 when it reports none.
                    Bitmap shaderSource = Bitmap.createBitmap(pixels, width, height, initialBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : initialBitmap.getConfig());

                    // Uses the application's resources for the display density, or the default
                    // density when no context is available.
                    Context applicationContext = LauncherAppState.getInstanceNoCreate().context;
                    if (applicationContext != null) {
                        outputDrawable = new BitmapDrawable(applicationContext.getResources(), shaderSource);
                    } else {
                        shaderSource.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                        outputDrawable = new BitmapDrawable(shaderSource);
                    }
                }

                if (outputDrawable != null) {
                    drawable = outputDrawable;
                }
            }

            // The finished composite is cached as a single PNG, so the next getIcon returns it at
            // the cache step without compositing or running the shader again.
            cacheDrawable(component.toShortString().replace("/", "?"), null, drawable);
        }
        return drawable;
    }

    /**
     * The adapter inserts "gallery_picker" and "Default" at the front of entries.first. That same
     * list object goes to the click listener, so positions line up there, while entries.second
     * holds only the pack labels. The popup is returned only when at least one pack is installed,
     * and null otherwise.
     */
    public ListPopupWindow createIconPicker(EditBottomSheet editDialog, ImageView iconView, ItemInfo item, ComponentName component, boolean isCustom) {
        final Launcher launcher = LauncherAppState.getInstanceNoCreate().launcher;
        int maxWidth1 = context.getResources().getDimensionPixelSize(R.dimen.edit_dialog_min_width);

        Pair<List<String>, List<String>> entries = getAppEntries();
        IconPackAdapter adapter = new IconPackAdapter(launcher, entries.first);

        ListPopupWindow listPopup = new ListPopupWindow(launcher);
        listPopup.setAdapter(adapter);
        listPopup.setWidth(maxWidth1);
        listPopup.setAnchorView(iconView);
        listPopup.setModal(true);
        listPopup.setOnItemClickListener(new ItemClickListener(this, listPopup, editDialog, launcher, item, isCustom, component, entries));

        // The popup background follows whether the theme's main colour is dark.
        boolean dark = AttributeUtils.getBoolean(context, R.attr.isMainColorDark);
        int color = context.getResources().
                getColor(dark ?
                        R.color.icon_edit_dialog_dark_background_color
                        : R.color.icon_edit_dialog_light_background_color);
        listPopup.setBackgroundDrawable(new ColorDrawable(color));

        return (!entries.second.isEmpty()) ?  listPopup : null;
    }

    /**
     * Renders the drawable through a context shaper and wraps the bitmap. The shaper is released
     * before returning.
     */
    public Drawable applyIconMask(Drawable d) {
        IconShaper shapeDrawable = IconShaper.forContext(context);
        Bitmap  bitmap = shapeDrawable.drawableToBitmap(d);
        shapeDrawable.release();
        return  new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Works in two modes. With icon true, all active-pack state is reset and packageName becomes
     * the active pack. With icon false, only drawable names are collected for the picker, and the
     * pack mappings are left alone.
     */
    public void parseAppFilter(String packageName, boolean icon) {
        if (icon) {
            iconPackPackage = packageName;
            componentToDrawable.clear();
            componentToPrefix.clear();
            dynamicClocks.clear();
            backImages.clear();
            maskImages.clear();
            frontImages.clear();
            shaderConfig = null;
            iconScale = 1.0f;
        } else {
            drawableNames.clear();
        }

        // An empty pack stops here, after the reset, so the maps and image lists are empty and
        // getIcon uses system icons.
        if (isIconPackEmpty() && icon) {
            return;
        }
        try {
            // A package that isn't installed throws here. The outer catch logs it, and the state
            // stays as reset above.
            Resources appFilterResources = packageManager.getResourcesForApplication(packageName);
            if (icon) {
                // this resource will be used to fetch drawable from icon pack
                iconPackResources = appFilterResources;
            }

            // An appfilter xml resource is preferred. Otherwise assets/appfilter.xml is parsed
            // with a namespace-aware parser, and a null encoding lets the parser detect it.
            int appFilterId = appFilterResources.getIdentifier("appfilter", "xml", packageName);

            XmlPullParser xpp;
            if (appFilterId == 0) {
                // no resource found, try to parse from assets
                InputStream appfilter;
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                parserFactory.setNamespaceAware(true);

                xpp = parserFactory.newPullParser();
                appfilter = appFilterResources.getAssets().open("appfilter.xml");

                xpp.setInput(appfilter, null);
            } else {
                // found appfilter.xml in resources
                xpp = appFilterResources.getXml(appFilterId);
            }

            // The shader is reset and reloaded from the active pack on every call, including
            // name-collection calls, whatever packageName is.
            shaderConfig = null;
            if (!isIconPackEmpty()) {
                int shaderId = iconPackResources.getIdentifier("shader", "xml", iconPackPackage);
                if (shaderId != 0) {
                    try {
                        shaderConfig = ShaderMath.parseShader(iconPackResources.getXml(shaderId));
                    } catch (Resources.NotFoundException ignored) {
                        shaderConfig = null;
                    }
                }
            }

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                if (eventType == XmlPullParser.START_TAG) {
                    // Every attribute whose name starts with "img" (img1, img2 and so on) adds one
                    // image. Drawables that aren't bitmaps are skipped.
                    if (icon && xpp.getName().equals("iconback")) {
                        for (int i = 0; i < xpp.getAttributeCount(); i++) {
                            if (xpp.getAttributeName(i).startsWith("img")) {
                                Bitmap drawable = loadBitmap(xpp.getAttributeValue(i));
                                if (drawable != null) {
                                    backImages.add(drawable);
                                }
                            }
                        }
                    } else if (icon && xpp.getName().equals("iconmask")) {
                        for (int i = 0; i < xpp.getAttributeCount(); i++) {
                            if (xpp.getAttributeName(i).startsWith("img")) {
                                Bitmap drawable = loadBitmap(xpp.getAttributeValue(i));
                                if (drawable != null) {
                                    maskImages.add(new MaskImage(drawable));
                                }
                            }
                        }
                    } else if (icon && xpp.getName().equals("iconupon")) {
                        for (int i = 0; i < xpp.getAttributeCount(); i++) {
                            if (xpp.getAttributeName(i).startsWith("img")) {
                                Bitmap drawable = loadBitmap(xpp.getAttributeValue(i));
                                if (drawable != null) {
                                    frontImages.add(drawable);
                                }
                            }
                        }
                    } else if (icon && xpp.getName().equals("scale") && xpp.getAttributeCount() > 0
                            && xpp.getAttributeName(0).equals("factor")) {
                        iconScale = Float.valueOf(xpp.getAttributeValue(0));
                    } else {
                        // item, calendar and dynamic-clock tags share this attribute scan, and
                        // other tags are ignored.
                        name = xpp.getName();
                        boolean isDynamicClock = "dynamic-clock".equals(name);
                        if ("calendar".equals(name) || "item".equals(name) || isDynamicClock) {
                            String component = null;
                            String drawable = null;
                            String prefix = null;
                            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                String attr = xpp.getAttributeName(i);
                                if ("component".equals(attr)) {
                                    component = xpp.getAttributeValue(i);
                                } else if ("drawable".equals(attr)) {
                                    drawable = xpp.getAttributeValue(i);
                                } else if ("prefix".equals(attr)) {
                                    prefix = xpp.getAttributeValue(i);
                                }
                            }

                            // A clock is registered only if its drawable exists in the pack.
                            // Missing layer indexes default to -1 and missing defaults to 0. An
                            // unparsable number drops only this clock.
                            if (isDynamicClock && icon && drawable != null) {
                                if (getDrawableId(packageName, drawable, appFilterResources) != 0) {
                                    // this one provides dynamic clock
                                    String hourLayerIndexStr = xpp.getAttributeValue(null, "hourLayerIndex");
                                    String minuteLayerIndexStr = xpp.getAttributeValue(null, "minuteLayerIndex");
                                    String secondLayerIndexStr = xpp.getAttributeValue(null, "secondLayerIndex");
                                    String defaultHourStr = xpp.getAttributeValue(null, "defaultHour");
                                    String defaultMinuteStr = xpp.getAttributeValue(null, "defaultMinute");
                                    String defaultSecondStr = xpp.getAttributeValue(null, "defaultSecond");

                                    if (hourLayerIndexStr == null) {
                                        hourLayerIndexStr = "-1";
                                    }
                                    if (minuteLayerIndexStr == null) {
                                        minuteLayerIndexStr = "-1";
                                    }
                                    if (secondLayerIndexStr == null) {
                                        secondLayerIndexStr = "-1";
                                    }
                                    if (defaultHourStr == null) {
                                        defaultHourStr = "0";
                                    }
                                    if (defaultMinuteStr == null) {
                                        defaultMinuteStr = "0";
                                    }
                                    if (defaultSecondStr == null) {
                                        defaultSecondStr = "0";
                                    }

                                    try {
                                        DynamicClockConfig.ClockConfig clockConfig =
                                                new DynamicClockConfig.ClockConfig(
                                                        Integer.parseInt(hourLayerIndexStr),
                                                        Integer.parseInt(minuteLayerIndexStr),
                                                        Integer.parseInt(secondLayerIndexStr),
                                                        Integer.parseInt(defaultHourStr),
                                                        Integer.parseInt(defaultMinuteStr),
                                                        Integer.parseInt(defaultSecondStr)
                                                );
                                        dynamicClocks.put(drawable, clockConfig);
                                    } catch (Exception ex) {
                                        Log.e("IconsHandler", "failed to parse dynamic clock ", ex);
                                    }
                                }
                            }

                            // In name mode each drawable is added once. Duplicates are checked by
                            // a linear search of the list.
                            if (!icon && !drawableNames.contains(drawable)) {
                                drawableNames.add(drawable);
                            }

                            // The first mapping for a component wins, and later duplicates are
                            // ignored. A calendar entry with both a drawable and a prefix fills
                            // both maps.
                            if (icon && component != null) {
                                if (drawable != null && !componentToDrawable.containsKey(component)) {
                                    componentToDrawable.put(component, drawable);
                                }
                                if (prefix != null && !componentToPrefix.containsKey(component)) {
                                    componentToPrefix.put(component, prefix);
                                }
                            }
                        }
                    }
                }

                eventType = xpp.next();
            }

        } catch (Exception e) {
            Log.e("IconsHandler", "Error parsing appfilter.xml for iconpack " + packageName, e);
        }
    }

    /**
     * For "" the list is returned untouched, and it may still hold earlier names. The returned
     * list is the shared field itself, so a later parse changes what the caller holds.
     */
    public List<String> parseDrawableXml(String packageName) {
        if (!"".equalsIgnoreCase(packageName)) {
            drawableNames.clear();
            try {
                Resources appFilterResources = packageManager.getResourcesForApplication(packageName);
                XmlPullParser xpp;
                // Only the drawable attribute of item tags is read, from the drawable xml resource
                // or else from assets/drawable.xml.
                int drawableId = appFilterResources.getIdentifier("drawable", "xml", packageName);
                if (drawableId == 0) {
                    // no res, try to parse from assets
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    parserFactory.setNamespaceAware(true);
                    xpp = parserFactory.newPullParser();
                    InputStream appfilter = appFilterResources.getAssets().open("drawable.xml");
                    xpp.setInput(appfilter, null);
                } else {
                    xpp = appFilterResources.getXml(drawableId);
                }
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name;
                    if (eventType == XmlPullParser.START_TAG) {
                        name = xpp.getName();
                        if (name.equals("item")) {
                            String drawable = xpp.getAttributeValue(null, "drawable");
                            if (!drawableNames.contains(drawable)) {
                                drawableNames.add(drawable);
                            }
                        }
                    }
                    eventType = xpp.next();
                }
            } catch (Exception e) {
                Log.i("IconsHandler", "Error parsing drawable.xml for package " + packageName
                        + " we will now parse the icons from appfilter.xml");
                parseAppFilter(packageName, false);
            }
        }
        return drawableNames;
    }

    /**
     * Deletes only the top-level files of the cache folder. Icons are re-cached as getIcon is
     * called again. A failed delete is logged, and the loop continues.
     */
    public void clearIconCache() {
        File dir = new File(getIconCacheDir() + "/");
        if (!dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (!file.delete()) {
                Log.e("IconsHandler", "Failed to delete file: " + file.getAbsolutePath());
            }
        }
    }

    public Drawable applyShapeColor(Drawable original) {
        // only icons with the shape setting enabled or adaptive icons are processed
        if (prefs.isIconBackShapeEnabled() || isAdaptiveIcon(original)) {
            Drawable applied;
            int overrideColor;

            IconShaper shaper = IconShaper.forContext(context);
            //should we use static color or extract one from icon
            if (!prefs.prefs.getString("pref_draw_icon_shape_color_mode", "static").equals("static")) {
                Bitmap bitmap = drawableToBitmap(original);
                try {
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        int R = 0; int G = 0; int B = 0;
                        int length = 0;
                        for (int pixel : pixels) {
                            if (Color.alpha(pixel) > 40) {
                                R += Color.red(pixel);
                                G += Color.green(pixel);
                                B += Color.blue(pixel);
                                length++;
                            }
                        }
                        R = R / length;
                        G = G / length;
                        B = B / length;
                        overrideColor = (AttributeUtils.adjustColor(Color.rgb(R, G, B), Color.rgb(R, G, B), 2.0));
                    } else {
                        overrideColor = Color.WHITE;
                    }
                } catch (ArithmeticException ex) {
                    overrideColor = Color.WHITE;
                }
            } else {
                overrideColor = prefs.getDrawIconShapeColor();
            }

            // Only a fully opaque colour is used, and anything translucent falls back to white.
            // The shaper is released after masking.
            shaper.overrideColor = Color.alpha(overrideColor) >= 255 ? overrideColor : Color.WHITE;
            applied = shaper.applyShapeMask(original, new RectF(), new float[1], true);
            shaper.release();
            return applied;
        }
        return original;
    }

    /**
     * Returns null when no file exists for this pack, component and postfix. Read errors are
     * logged and also return null.
     */
    public final Drawable loadCachedDrawable(String componentName, String postfix) {
        File cache = new File(getCacheFile(componentName, postfix));
        if (cache.exists()) {
            try (InputStream in = new FileInputStream(getCacheFile(componentName, postfix))) {
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            } catch (Exception ex) {
                Log.e("IconsHandler", "Unable to get drawable from cache " + ex);
            }
        }
        return null;
    }

    /**
     * Folder icons are stored as a bitmap on the folder and the item is updated in the model.
     * Custom icons require a ShortcutInfo, which records the pack and drawable names. Any other
     * item is stored in IconDb with the pack and front-icon flags. In every case the model is then
     * asked to refresh icons.
     */
    public void setItemIcon(Drawable icon, ItemInfo info, boolean custom, String iconPackName, String drawableName) {
        if (info instanceof FolderInfo) {
            ((FolderInfo) info).setFolderIcon(drawableToBitmap(icon));
            LauncherAppState.getInstanceNoCreate().model.updateItem(info);
        } else {
            if (custom) {
                ((ShortcutInfo) info).setCustomIcon(iconPackName, drawableName);
                ((ShortcutInfo) info).setIcon(context, icon);
            } else {
                iconDb.storeIcon(IconDb.FLAG_ICON_PACK, IconDb.FLAG_FRONT_ICON, icon, info, "", iconPackName, drawableName);
            }
        }
        LauncherAppState.getInstanceNoCreate().model.refreshIcons(-1);
    }

    /**
     * Decides from the image itself whether a mask cuts the icon away or keeps the icon inside it.
     */
    public static class MaskImage {
        public Bitmap bitmap;
        public Xfermode xfermode;

        public MaskImage(Bitmap bmp) {
            bitmap = bmp;
            Xfermode reference = null;
            PorterDuffXfermode out = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            // Pixels can't be read from hardware bitmaps, so they get DST_OUT, as do images
            // smaller than 6 px on a side.
            if (SignatureVerifier.isAtLeastO && bmp.getConfig() == Bitmap.Config.HARDWARE) {
                // pixels of hardware bitmaps can't be read, use the default mode
                reference = out;
            } else {
                if (bmp.getWidth() >= 6 && bmp.getHeight() >= 6) {
                    // The border array holds the left and right columns, read one pixel per row
                    // with stride 1, followed by the top and bottom rows. A 192x192 mask gives 768
                    // border pixels.
                    int[] pixels = new int[2 * bmp.getWidth() + 2 * bmp.getHeight()];
                    // left and right columns, top and bottom rows
                    bmp.getPixels(pixels, 0, 1, 0, 0, 1, bmp.getHeight());
                    bmp.getPixels(pixels, bmp.getHeight(), 1, bmp.getWidth() - 1, 0, 1, bmp.getHeight());
                    bmp.getPixels(pixels, 2 * bmp.getHeight(), bmp.getWidth(), 0, 0, bmp.getWidth(), 1);
                    bmp.getPixels(pixels, 2 * bmp.getHeight() + bmp.getWidth(), bmp.getWidth(), 0, bmp.getHeight() - 1, bmp.getWidth(), 1);
                    int average = 0;
                    for (int pixel : pixels) {
                        average += Color.alpha(pixel);
                    }
                    average /= pixels.length;
                    boolean lowSides = average < 127;
                    // The centre sample is a block of w/6 by h/6 pixels starting at (w/6*3,
                    // h/6*3), so for 192x192 it is 32x32 at (96,96). centerAlpha is a sum, not an
                    // average, so one fairly opaque pixel already reaches 127.
                    int[] pixelsCenter = new int[bmp.getWidth() / 6 * (bmp.getHeight() / 6)];
                    bmp.getPixels(pixelsCenter, 0, bmp.getWidth() / 6, bmp.getWidth() / 6 * 3, bmp.getHeight() / 6 * 3,
                            bmp.getWidth() / 6, bmp.getHeight() / 6);
                    int centerAlpha = 0;
                    for (int pixel : pixelsCenter) {
                        centerAlpha += Color.alpha(pixel);
                    }
                    boolean lowCenter = centerAlpha < 127;
                    PorterDuff.Mode maskMode = PorterDuff.Mode.DST_OUT;
                    // Transparent edges around an opaque centre switch the mode to DST_IN, which
                    // keeps the icon only where the mask is opaque. Every other pattern uses
                    // DST_OUT, which removes the icon where the mask is opaque.
                    if (lowSides && !lowCenter) {
                        maskMode = PorterDuff.Mode.DST_IN;
                    }
                    reference = new PorterDuffXfermode(maskMode);
                } else {
                    reference = out;
                }
            }
            xfermode = reference;
        }
    }

    /**
     * One installed icon pack. The first constructor loads the label and icon through the package
     * manager, and the second takes them as given.
     */
    public static class AppEntry {
        public String packageName;
        public CharSequence label;
        public Drawable icon;

        public AppEntry(ResolveInfo ri, PackageManager pkgManager) {
            packageName = ri.activityInfo.packageName;
            icon = ri.loadIcon(pkgManager);
            label = ri.loadLabel(pkgManager);
        }

        public AppEntry(String label, Drawable icon, String packageName) {
            this.label = label;
            this.icon = icon;
            this.packageName = packageName;
        }
    }

    /**
     * Cached row views, kept on each row through setTag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView title;
        public ImageView icon;
        public ImageView checkmark;
    }

    /**
     * An inner class so it can read the stored pack from prefs. getItem and getItemId both return
     * the position, not the package.
     */
    public class IconPackAdapter extends BaseAdapter {
        public List<String> items;
        public Context context;

        /**
         * Mutates the caller's list by inserting two leading rows. Position 0 is the gallery row
         * and position 1 is the default row, so the installed packs start at position 2.
         */
        public IconPackAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
            items.add(0, "gallery_picker");
            items.add(1, "Default");
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.edit_dialog_item, null);
                holder = new ViewHolder();
                holder.title = view.findViewById(R.id.app_title);
                holder.icon = view.findViewById(R.id.app_icon);
                holder.checkmark = view.findViewById(R.id.checkmark);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Each row shows a checkmark only when its value equals the stored pack name. The
            // default row shows the system UI icon. If a package can't be found, the error is
            // swallowed and the row keeps whatever it last showed.
            if (position == 0) {
                holder.checkmark.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.ic_gallery);
                holder.title.setText(R.string.icon_pack_gallery);
            } else {
                try {
                    String pkg = items.get(position);
                    final PackageManager packageManager = context.getPackageManager();
                    boolean currentIcon = pkg.equals(prefs.getIconPack());
                    holder.checkmark.setVisibility(currentIcon ? View.VISIBLE : View.GONE);
                    if (position == 1) {
                        holder.icon.setImageDrawable(packageManager.getApplicationIcon("com.android.systemui"));
                        holder.title.setText(R.string.icon_pack_default);
                    } else {
                        Drawable d = packageManager.getApplicationIcon(pkg);
                        ApplicationInfo ai = packageManager.getApplicationInfo(pkg, 0);
                        holder.icon.setImageDrawable(d);
                        holder.title.setText(packageManager.getApplicationLabel(ai));
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                }
            }
            return view;
        }
    }
}
