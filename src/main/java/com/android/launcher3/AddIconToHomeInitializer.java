/*
 * Runs as a Kotlin coroutine body that never suspends. create makes a copy for a new continuation,
 * invoke starts that copy, and invokeSuspend writes both preference flags through one editor and
 * returns at once.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Run once on a fresh install: turns on adding the icons of newly installed apps to the home
 * screen, and records that this was done.
 */
public final class AddIconToHomeInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    private final LauncherPreferences preferences;

    public AddIconToHomeInitializer(LauncherPreferences preferences, Continuation completion) {
        super(2, completion);
        this.preferences = preferences;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation completion) {
        // Each call gives a fresh instance holding the same preferences, so starting it again
        // shares no continuation state.
        return (Continuation) new AddIconToHomeInitializer(preferences, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((AddIconToHomeInitializer) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it, and neither flag is
        // written.
        ResultKt.throwOnFailure(result);
        SharedPreferences.Editor editor = preferences.prefs.edit();
        editor.putBoolean("pref_add_icon_to_home", true);
        editor.putBoolean("pref_add_icon_to_home_initialized", true);
        // apply commits both flags to memory together and writes them to disk in the background.
        editor.apply();
        return Unit.INSTANCE;
    }
}
