/*
 * Coroutine body that refreshes the icons and shortcuts of dynamic calendar packages after a day
 * change. It is started through kotlinx.coroutines launch, which calls create for a fresh instance
 * and then resumes it through invokeSuspend; invoke does the same two steps directly. For every
 * package in the icons handler's set plus the fixed calendar package, and for each user profile,
 * it enqueues a package update task on the launcher model and, when that package has deep
 * shortcuts, a shortcuts changed task. The body never suspends, so it runs to completion on its
 * first resume.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.compat.UserManagerCompat;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "projekt.launcher.utils.DynamicIconProvider$dateChangeReceiver$1$onReceive$1", f = "DynamicIconProvider.kt", l = {}, m = "invokeSuspend")
public final class DynamicCalendarRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Launcher state whose icons handler supplies the package set and whose model receives the
    // update tasks.
    public final LauncherAppState app;

    public final Context context;

    // The arity of 2 passed up matches Function2; completion is the continuation resumed when the
    // body finishes.
    public DynamicCalendarRefreshCoroutine(LauncherAppState la, Context context, Continuation completion) {
        super(2, completion);
        this.app = la;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
        // Copies app and context into a new instance bound to the given completion; obj is not
        // kept.
        return (Continuation<Unit>) (Continuation) new DynamicCalendarRefreshCoroutine(this.app, this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
		Continuation completion = (Continuation) obj1;
		Intrinsics.checkNotNullParameter(completion, "completion");
		DynamicCalendarRefreshCoroutine dynamicCalendarRefreshCoroutine = new DynamicCalendarRefreshCoroutine(app, context, completion);
		Unit unit = Unit.INSTANCE;
		// Runs the body synchronously with Unit as the resumed result; its return value is dropped
		// and Unit is returned instead.
		dynamicCalendarRefreshCoroutine.invokeSuspend(unit);
		return unit;
	}

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the value resumed with is a failure result, before any task is enqueued.
        ResultKt.throwOnFailure(obj);
        LauncherAppState las = app;
        Intrinsics.checkNotNullExpressionValue(las, "las");
        IconsHandler iconCache = las.getIconsHandler();
        Intrinsics.checkNotNullExpressionValue(iconCache, "las.iconsHandler");
        Set<String> mDynamicPackages = iconCache.getPackageNames();
        Intrinsics.checkNotNullExpressionValue(mDynamicPackages, "las.iconsHandler.dynamicCalendarPackages");
        // Iterates a new set, so adding the fixed package never changes the handler's own set, and
        // a package already in that set is visited once.
        for (String packageName: SetsKt.plus(mDynamicPackages, "com.google.android.calendar")) {

            // Fetched again for each package, so the profile list is read once per package.
            UserManagerCompat um = UserManagerCompat.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(um, "UserManagerCompat.getInstance(context)");

            for (UserHandle user : um.getUserProfiles()) {
                LauncherAppState launcherAppState = app;
                Intrinsics.checkNotNullExpressionValue(launcherAppState, "las");
                LauncherModel model = launcherAppState.model;

                Objects.requireNonNull(model);
                // The update reloads this package's items for this user so the new day's icon is
                // picked up.
                model.enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_UPDATE, user, packageName));
                // Queried per package and user after the update task is enqueued; an empty list
                // skips the shortcut task.
                List<ShortcutInfo> shortcuts = DeepShortcutManager.getInstance(context).queryForShortcuts(packageName, user);
                Intrinsics.checkNotNullExpressionValue(shortcuts, "shortcuts");
                if (!shortcuts.isEmpty()) {
                    // Also refresh the shortcuts of this package
                    model.enqueueModelUpdateTask(new ShortcutsChangedTask(packageName, shortcuts, user, false));
                }
            }
        }
        return Unit.INSTANCE;
    }

}
