package com.android.launcher3;

import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.compat.UserManagerCompat;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Runs one calendar refresh: for every calendar package and every user profile it queues a package
 * update, plus a shortcut update when the package has shortcuts.
 */
@LHTafuUP4sUYpYKh8VUaV(c = "projekt.launcher.utils.DynamicIconProvider$dateChangeReceiver$1$onReceive$1", f = "DynamicIconProvider.kt", l = {}, m = "invokeSuspend")
public final class DynamicCalendarRefreshCoroutine extends rRK5g1LtQ4ee8y implements vdrdZQZ8OXAuVlRdkPIS7 {

    public final LauncherAppState app;

    public final Context context;

    public DynamicCalendarRefreshCoroutine(LauncherAppState la, Context context, wafw4kisfiTClIxU1MctqAHGmH completion) {
        super(2, completion);
        this.app = la;
        this.context = context;
    }

    @Override
    public final wafw4kisfiTClIxU1MctqAHGmH<V3nJuFBhhsNzt78rJVEeQqYgnp4s> xXJ3xOuh4m4xelCEP(Object obj, wafw4kisfiTClIxU1MctqAHGmH<?> completion) {
		baPy3TuujsGLl4b7gDxmcE8hbUxvV.wPHidWoqjP5yB0gXJLwr33qBYVq7(completion, "completion");
        return (wafw4kisfiTClIxU1MctqAHGmH<V3nJuFBhhsNzt78rJVEeQqYgnp4s>) (wafw4kisfiTClIxU1MctqAHGmH) new DynamicCalendarRefreshCoroutine(this.app, this.context, completion);
    }

    @Override
    public final Object xF6K2ULJjfXQ2L6EpNVLN2AubQ6(Object obj, Object obj1) {
		wafw4kisfiTClIxU1MctqAHGmH completion = (wafw4kisfiTClIxU1MctqAHGmH) obj1;
		baPy3TuujsGLl4b7gDxmcE8hbUxvV.wPHidWoqjP5yB0gXJLwr33qBYVq7(completion, "completion");
		// Direct invocation builds a fresh instance and runs its body straight away.
		DynamicCalendarRefreshCoroutine dynamicCalendarRefreshCoroutine = new DynamicCalendarRefreshCoroutine(app, context, completion);
		V3nJuFBhhsNzt78rJVEeQqYgnp4s unit = V3nJuFBhhsNzt78rJVEeQqYgnp4s.xXJ3xOuh4m4xelCEP;
		dynamicCalendarRefreshCoroutine.d1SxUaKNVN(unit);
		return unit;
	}

    @Override
    public final Object d1SxUaKNVN(Object obj) {
        // Rethrows a failure passed in from the resumed continuation before any work starts.
        eMz7co14TTnzGSCWDxmUi2Wg7NkQX.BwtOajH4VVmEf6YF60RDP(obj);
        LauncherAppState las = app;
        baPy3TuujsGLl4b7gDxmcE8hbUxvV.J70Gu9JOtF0Er0P3FAdCil(las, "las");
        IconsHandler iconCache = las.getIconsHandler();
        baPy3TuujsGLl4b7gDxmcE8hbUxvV.J70Gu9JOtF0Er0P3FAdCil(iconCache, "las.iconsHandler");
        Set<String> mDynamicPackages = iconCache.getDynamicCalendarPackages();
        baPy3TuujsGLl4b7gDxmcE8hbUxvV.J70Gu9JOtF0Er0P3FAdCil(mDynamicPackages, "las.iconsHandler.dynamicCalendarPackages");
        // The default calendar package is always included along with the handler's listed
        // packages.
        for (String packageName: zDSrs9RJbzi.mmPM9wqXnnkiIukVhoxkarA3C(mDynamicPackages, "com.google.android.calendar")) {

            UserManagerCompat um = UserManagerCompat.getInstance(context);
            baPy3TuujsGLl4b7gDxmcE8hbUxvV.J70Gu9JOtF0Er0P3FAdCil(um, "UserManagerCompat.getInstance(context)");

            for (UserHandle user : um.getUserProfiles()) {
                LauncherAppState launcherAppState = app;
                baPy3TuujsGLl4b7gDxmcE8hbUxvV.J70Gu9JOtF0Er0P3FAdCil(launcherAppState, "las");
                LauncherModel model = launcherAppState.model;

                Objects.requireNonNull(model);
                // Task type 2 reloads this package's items for this user so the new day's icon is
                // picked up.
                model.enqueueModelUpdateTask(new PackageUpdatedTask(2, user, packageName));
                List<ShortcutInfo> shortcuts = DeepShortcutManager.getInstance(context).queryForShortcuts(packageName, user);
                baPy3TuujsGLl4b7gDxmcE8hbUxvV.J70Gu9JOtF0Er0P3FAdCil(shortcuts, "shortcuts");
                // Skipped for an empty list so no shortcut task is queued when there is nothing to
                // update.
                if (!shortcuts.isEmpty()) {
                    LauncherAppState launcherAppState2 = app;
                    baPy3TuujsGLl4b7gDxmcE8hbUxvV.J70Gu9JOtF0Er0P3FAdCil(launcherAppState2, "las");
                    // Also refresh the shortcuts of this package
                    launcherAppState2.model.enqueueModelUpdateTask(new ShortcutsChangedTask(packageName, shortcuts, user, false));
                }
            }
        }
        return V3nJuFBhhsNzt78rJVEeQqYgnp4s.xXJ3xOuh4m4xelCEP;
    }

}
