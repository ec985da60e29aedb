package com.android.launcher3;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Applies a newly chosen icon pack off the main thread: drops the icons cached for the old pack,
 * reads the new pack's appfilter and has the launcher's icons loaded again.
 */
public final class IconPackLoadCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IconsHandler handler;
    public final Context context;
    public final String packageName;

    public IconPackLoadCallback(IconsHandler handler, Context context, String packageName, Continuation completion) {
        // Arity 2: invoked with the coroutine scope and the continuation.
        super(2, completion);
        this.handler = handler;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new IconPackLoadCallback(handler, context, packageName, completion);
    }

    @Override
    public Object invoke(Object obj, Object completion) {
        // Each call runs on a fresh copy made by create, as Kotlin's suspend lambdas do.
        return ((IconPackLoadCallback) (Object) create(obj, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure passed in for resumption is rethrown before any work starts.
        ResultKt.throwOnFailure(result);
        // Icons of the old pack are dropped before the new appfilter is read, so none of them stay
        // cached.
        handler.clearIconCache();
        handler.parseAppFilter(packageName, true);
        LauncherAppState.getInstance(context).model.refreshIcons(-1);
        return Unit.INSTANCE;
    }
}
