/*
 * Runs startup work. initialize gets an instance through SignatureVerifier.newInstanceFromConfig
 * with a string resource and calls its init. init points FileLogger at the app's files directory.
 * When isAtLeastO is set and pref_add_icon_to_home_initialized is false, it launches
 * AddIconToHomeInitializer. Finally it applies LauncherSetup.
 */
package com.android.launcher3;

import android.content.Context;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The job is launched in GlobalScope on the IO dispatcher, so init does not wait for it and
 * LauncherSetup.apply may run before it finishes.
 */
public class LauncherInitializer { public static void initialize(Context context) { SignatureVerifier.newInstanceFromConfig(LauncherInitializer.class, context, R.string.main_process_initializer_class).init(context); } public void init(Context context) { FileLogger.setDirectory(context.getApplicationContext().getFilesDir()); int i = SessionCommitReceiver.initMarker; if (SignatureVerifier.isAtLeastO) { LauncherPreferences preferences = App.getPreferences(); if (!preferences.prefs.getBoolean("pref_add_icon_to_home_initialized", false)) { BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AddIconToHomeInitializer(preferences, null)); } } LauncherSetup.apply(context); } }
