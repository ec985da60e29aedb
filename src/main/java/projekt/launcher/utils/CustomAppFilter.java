/*
 * Hides apps from the launcher's app list using two string-set preferences, one for apps and one
 * for dashboards, each holding flattened component names. shouldShowApp reads both sets on every
 * call and rejects any component found in either, plus the launcher's own activity.
 * setDashboardHidden and HiddenAppsHelper.setAppHidden edit these sets. They then queue a
 * UserEvent for every user profile on the LauncherModel, so the filter runs again with the new
 * preferences.
 */
package projekt.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.AppFilter;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.UserEvent;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.LinkedHashSet;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;

public final class CustomAppFilter extends AppFilter {

    /**
     * Component of the launcher's own activity; shouldShowApp compares against it so the launcher
     * never lists itself.
     */
    public final ComponentName launcherComponent;

    public CustomAppFilter(Context context) {
        super();
        Intrinsics.checkNotNull(context);

        launcherComponent = new ComponentName(context, ProjektLauncher.class);
    }

    /**
     * Adding a component already present, or removing one that is absent, leaves the set
     * unchanged, but the set is still written and the refresh events still queued.
     */
    public static final void setDashboardHidden(Context context, String component, boolean hidden) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(component, "component");

        if (hidden) {
            // The stored set is copied before changing it, because Android does not allow changing
            // the set that getStringSet returns; writing a new instance also makes apply() store
            // the change.
            Set<String> hiddenDashboards = new LinkedHashSet<>(App.getPreferences().prefs.getStringSet("all_dashboards_hide", new LinkedHashSet<String>()));
            Intrinsics.checkNotNull(hiddenDashboards);
            hiddenDashboards.add(component);
            App.getPreferences().prefs.edit().putStringSet("all_dashboards_hide", hiddenDashboards).apply();
        } else {
            Set<String> hiddenDashboards = new LinkedHashSet<>(App.getPreferences().prefs.getStringSet("all_dashboards_hide", new LinkedHashSet<String>()));
            Intrinsics.checkNotNull(hiddenDashboards);
            hiddenDashboards.remove(component);
            App.getPreferences().prefs.edit().putStringSet("all_dashboards_hide", hiddenDashboards).apply();
        }

        LauncherAppState appState = LauncherAppState.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(appState, "LauncherAppState.getInstance(context)");
        LauncherModel model = appState.model;

        UserManagerCompat userManager = UserManagerCompat.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(userManager, "UserManagerCompat.getInstance(context)");

        // Queues one UserEvent with code 8 per profile, the same step as
        // HiddenAppsHelper.refreshUserApps.
        for (UserHandle profile : userManager.getUserProfiles()) {
            model.enqueueTask(new UserEvent(8, profile));
        }
    }

    @Override
    public boolean shouldShowApp(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        Intrinsics.checkNotNullParameter(componentName, "cn");

        Set<String> hiddenApps = App.getPreferences().prefs.getStringSet("all_apps_hide", new LinkedHashSet<String>());
        Intrinsics.checkNotNull(hiddenApps);

        // The app set is checked first, and a match returns false without reading the dashboard
        // set.
        if (!hiddenApps.contains(componentName.flattenToString())) {
            Intrinsics.checkNotNullParameter(componentName, "cn");
            Set<String> hiddenDashboards = App.getPreferences().prefs.getStringSet("all_dashboards_hide", new LinkedHashSet<String>());
            Intrinsics.checkNotNull(hiddenDashboards);

            // The launcher itself is never listed
            return !hiddenDashboards.contains(componentName.flattenToString()) && !Intrinsics.areEqual(componentName, launcherComponent);
        }
        return false;
    }

    public static final class HiddenAppsHelper {

        /**
         * Edits a copy of the set from getHiddenApps and writes it back under "all_apps_hide",
         * then refreshes every profile so shouldShowApp sees the new set.
         */
        public static final void setAppHidden(Context context, String comp, boolean hidden) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(comp, "comp");

            Set<String> hiddenApps = new LinkedHashSet<>(getHiddenApps());
            try {
                if (hidden) {
                    hiddenApps.add(comp);
                } else {
                    hiddenApps.remove(comp);
                }
            } catch (UnsupportedOperationException ignored) {}
            App.getPreferences().prefs.edit().putStringSet("all_apps_hide", hiddenApps).apply();

            refreshUserApps(context);
        }

        public static final void refreshUserApps(Context context) {
            LauncherAppState appState = LauncherAppState.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(appState, "LauncherAppState.getInstance(context)");
            LauncherModel model = appState.model;

            UserManagerCompat userManager = UserManagerCompat.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(userManager, "UserManagerCompat.getInstance(context)");
            for (UserHandle profile : userManager.getUserProfiles()) {
                model.enqueueTask(new UserEvent(8, profile));
            }
        }

        /**
         * Returns the preference's set itself with no copy, so callers that want to change it must
         * copy it first, as setAppHidden does.
         */
        public static final Set<String> getHiddenApps() {
            Set<String> hiddenApps = App.getPreferences().prefs.getStringSet("all_apps_hide", new LinkedHashSet<String>());
            Intrinsics.checkNotNull(hiddenApps);

            return hiddenApps;
        }
    }
}
