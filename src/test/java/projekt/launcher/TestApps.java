package projekt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;

import com.google.common.collect.Multimap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Installs apps with a launcher activity in Robolectric's package manager, for the tests. */
public final class TestApps {
    private TestApps() {
    }

    /**
     * Installs package {@code pkg} with the launcher activity {@code pkg.Main}. Its label is the package
     * name: under Robolectric, LauncherActivityInfo.getLabel() gives the package name whatever the label.
     */
    public static ComponentName install(String pkg) {
        return install(new ComponentName(pkg, pkg + ".Main"));
    }

    /** Installs the package of the launcher activity {@code component}, labelled with its package name. */
    public static ComponentName install(ComponentName component) {
        String label = component.getPackageName();
        Context context = RuntimeEnvironment.getApplication();
        // A second install of the same component keeps the ActivityInfo that already exists.
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        activity.exported = true;
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        // The constructor is hidden API, so it is called by reflection.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                        activity, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        // The activity is registered for this process's user, which is the user the launcher
        // queries.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
        return component;
    }

    /** Installs the app and tells the launcher's listeners, as the system does after an install. */
    public static ComponentName installNow(String pkg) {
        ComponentName component = install(pkg);
        // Without this notice, a running launcher would not see the new app.
        launcherApps().notifyPackageAdded(pkg);
        return component;
    }

    /** Removes the app's launcher activity and tells the launcher's listeners, as the system does. */
    public static void uninstall(String pkg) {
        Multimap<?, LauncherActivityInfo> activities =
                ReflectionHelpers.getStaticField(ShadowLauncherApps.class, "activityList");
        activities.values().removeIf(info -> info.getComponentName().getPackageName().equals(pkg));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(pkg);
        launcherApps().notifyPackageRemoved(pkg);
    }

    private static ShadowLauncherApps launcherApps() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class));
    }
}
