/*
 * Supplies dynamic icons for calendar apps and the launcher's clock, and keeps them current as
 * time passes. The constructor records today's date and registers a receiver for time ticks and
 * time, time zone and date changes; on each broadcast it advances the last clock icon and, on a
 * new day of month, launches DynamicCalendarRefreshCoroutine so the model reloads calendar
 * packages. getIcon picks a per-day drawable from the calendar app's own resources using
 * storedDate, or builds a ticking clock icon, and appendDayToState adds that day to the state
 * string. storedDate is the shared value that ties the receiver, getIcon and the state string
 * together.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.time.LocalDate;
import java.util.Set;

import projekt.launcher.ProjektLauncher;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

public class DynamicIconProvider extends IconProviderBase {

    /**
     * Context used to register the receiver, reach the package manager and look up
     * LauncherAppState.
     */
    public final Context context;

    public final BroadcastReceiver dateChangeReceiver;

    /**
     * Date the calendar icons are drawn for; after construction only the receiver advances it.
     */
    public LocalDate storedDate;

    /** The clock icon last made, which the launcher shows; each tick moves its hands. */
    private ClockIcon clockIcon;

    public DynamicIconProvider(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
        // Ticks, clock changes and zone changes all land here; each moves the clock's hands, and the
        // calendar refresh runs only when the day of month differs from the stored date.
        this.dateChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
				Intrinsics.checkNotNullParameter(context, "context");
				Intrinsics.checkNotNullParameter(intent, "intent");
                // Null until getIcon has built a clock icon, so broadcasts before that only check
                // the date.
                if (clockIcon != null) {
                    clockIcon.update();
                }
                LocalDate date = LocalDate.now();
                Intrinsics.checkNotNullExpressionValue(date, "nowDate");
                int dayOfMonth = date.getDayOfMonth();
                // Set in the constructor before the receiver is registered, so it is not null when
                // a broadcast arrives.
                LocalDate stored = storedDate;
                Intrinsics.checkNotNullExpressionValue(stored, "storedDate");
                if (dayOfMonth != stored.getDayOfMonth()) {
                    // Stored before the refresh is launched, so later ticks on the same day do not
                    // start it again, even when no ProjektLauncher is there to run it.
                    DynamicIconProvider.this.storedDate = date;
                    LauncherAppState las = LauncherAppState.getInstance(context);
                    Intrinsics.checkNotNullExpressionValue(las, "las");
                    Launcher launcher = las.launcher;
                    // The refresh needs a ProjektLauncher for its lifecycle scope; any other
                    // launcher, or none, skips it for this day.
                    if (!(launcher instanceof ProjektLauncher)) {
						launcher = null;
                    }
					ProjektLauncher projektLauncher = (ProjektLauncher) launcher;
                    if (projektLauncher != null) {
						// Refresh the calendar icons off the main thread
						BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(projektLauncher), Dispatchers.getIO(), CoroutineStart.DEFAULT, 
                                new DynamicCalendarRefreshCoroutine(las, context, null));
                    }
                }
            }
        };
        // Assigned before registerReceiver so the first broadcast already finds a date to compare
        // against.
        this.storedDate = LocalDate.now();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // ACTION_TIME_TICK arrives once a minute, which is what keeps the clock hands moving
        // between larger time changes.
        context.registerReceiver(dateChangeReceiver, intentFilter);
    }

    /**
     * Tests membership in the icons handler's package set plus the fixed calendar package; the
     * union is rebuilt on every call, so changes to the handler's set are seen at once.
     */
    public final boolean isDynamicCalendarPackage(String packageName) {
        LauncherAppState app = LauncherAppState.getInstance(context);
		Intrinsics.checkNotNullExpressionValue(app, "LauncherAppState.getInstance(context)");
		IconsHandler handler = app.getIconsHandler();
		Intrinsics.checkNotNullExpressionValue(handler, "LauncherAppState.getInstance(context).iconsHandler");
		Set<String> packages = handler.getPackageNames();
		Intrinsics.checkNotNullExpressionValue(packages, "LauncherAppState.getInst…r.dynamicCalendarPackages");
		return SetsKt.plus(packages, "com.google.android.calendar").contains(packageName);
    }

    @Override
    public String appendDayToState(String state) {
		Intrinsics.checkNotNullParameter(state, "state");
        // Appends the zero-based day index that getIcon also uses, e.g. on the 15th the result is
        // mSystemState followed by " 14"; when the check fails mSystemState is returned unchanged.
        return isDynamicCalendarPackage(state) ? mSystemState + " " + (storedDate.getDayOfMonth() - 1) : mSystemState;
    }

    @Override
    public Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable) {
        ApplicationInfo applicationInfo = info != null ? info.getApplicationInfo() : null;
        String packageName = applicationInfo != null ? applicationInfo.packageName : null;
        Drawable drawable = null;
        if (isDynamicCalendarPackage(packageName)) {
            try {
                boolean isVerified = SignatureVerifier.isAtLeastO;
                // Meta-data is requested so the activity's icon array entry can be read; a missing
                // package or activity throws NameNotFoundException, caught below, leaving the
                // result null.
                ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(info.getComponentName(), PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_META_DATA);
                Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(packageName);
                Intrinsics.checkNotNullExpressionValue(resourcesForApplication, "resourcesForApplication");
				int resId = 0;
                if (activityInfo.metaData != null) {
					// Resource id of a typed array inside the calendar app; 0 when the key is
					// absent.
					int dynamicIcon = activityInfo.metaData.getInt("com.google.android.calendar.dynamic_icons_nexus_round", 0);
                    if (dynamicIcon != 0) {
                        try {
							// The array holds one icon per day of the month
							TypedArray dayIcons = resourcesForApplication.obtainTypedArray(dynamicIcon);
							LocalDate date = storedDate;
                            Intrinsics.checkNotNullExpressionValue(date, "storedDate");
                            // Day of month is 1-based and the array 0-based, so the 15th reads
                            // index 14; a missing entry yields 0.
                            resId = dayIcons.getResourceId(date.getDayOfMonth() - 1, 0);
                            // Recycled right after the single read, as TypedArray requires.
                            dayIcons.recycle();
                        } catch (Resources.NotFoundException unused) {
                        }
                    }
                }
                // resId stays 0 when the meta-data, the array or the day's entry is missing, and
                // the method then returns null.
                if (resId != 0) {
                    Drawable drawableForDensity = resourcesForApplication.getDrawableForDensity(resId, iconDpi, null);
                    // Falls back to the application's own icon when the resource has no drawable
                    // at this density.
                    drawable = drawableForDensity == null ? context.getPackageManager().getApplicationIcon(packageName) : drawableForDensity;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        } else if (info != null && !flattenDrawable && SignatureVerifier.isAtLeastO) {
			// The clock branch runs only when flattenDrawable is false and
			// SignatureVerifier.isAtLeastO holds.
			DynamicClock.Loader loader = DynamicClock.LOADER;
            // Matches only DynamicClock.COMPONENT for this process's user; the same component
            // under another profile gets no clock.
            if (Intrinsics.areEqual(DynamicClock.COMPONENT, info.getComponentName())
                    && Intrinsics.areEqual(android.os.Process.myUserHandle(), info.getUser())) {
                Context appContext = context;
                Intrinsics.checkNotNullParameter(appContext, "context");
                ClockIcon clockIcon = loader.load(appContext, iconDpi, false).createIcon();
                // Updated once so the first drawable shows the current time instead of waiting for
                // the next tick.
                clockIcon.update();
                // Each such call replaces the stored icon, so only the latest one is moved by the
                // receiver.
                this.clockIcon = clockIcon;
                drawable = clockIcon.drawable;
            }
        }
        // Null when neither branch produced an icon.
        return drawable;
    }

}
