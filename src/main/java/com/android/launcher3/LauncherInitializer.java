package com.android.launcher3;

import android.content.Context;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * On Android O and later, the add-icon-to-home setup runs only while its preference flag is still
 * false; LauncherSetup.apply always runs last.
 */
public class LauncherInitializer { public static void initialize(Context context) { SignatureVerifier.createOverride(LauncherInitializer.class, context, R.string.main_process_initializer_class).init(context); } public void init(Context context) { FileLogger.setDirectory(context.getApplicationContext().getFilesDir()); int i = SessionCommitReceiver.initMarker; if (SignatureVerifier.isAtLeastO) { LauncherPreferences preferences = App.getPreferences(); if (!preferences.prefs.getBoolean("pref_add_icon_to_home_initialized", false)) { eMz7co14TTnzGSCWDxmUi2Wg7NkQX.RCkASc7MZw3G(o2PqqiG4LOZxaAnsd49tWOXnaO82.wPHidWoqjP5yB0gXJLwr33qBYVq7, cJbrUbKon72zjTN80d9O7I.xXJ3xOuh4m4xelCEP, null, new AddIconToHomeInitializer(preferences, null), 2, null); } } LauncherSetup.apply(context); } }
