/*
 * Content observer that, on any change, raises the shared SettingsCache.settingsChanged flag for
 * later readers.
 */
package com.android.launcher3;

import android.database.ContentObserver;

public final class SettingsObserver extends ContentObserver {
	@Override
	public final void onChange(boolean selfChange) {
		SettingsCache.settingsChanged.set(true);
	}

	public SettingsObserver() {
		super(null);
	}
}
