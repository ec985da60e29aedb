/*
 * Wraps either a widget provider or a shortcut-config activity as one sortable entry keyed by
 * component and user, with a trimmed label and a grid span. Entries of the current user sort
 * first, then entries are ordered by collator label, then by span area, then by height.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

import java.text.Collator;

public class AppEntry extends ComponentKey implements Comparable {
	
	/**
	 * Set lazily, together with collator, on the first compareTo call.
	 */
	public static UserHandle currentUser;
	public static Collator collator;
	public final String label;
	public final int spanX;
	public final int spanY;
	public final WidgetProviderInfo item;
	public final ShortcutConfigActivityInfo shortcutInfo;

	public AppEntry(WidgetProviderInfo info, PackageManager pm, ConfigManager configManager) {
		super(info.provider, info.getProfile());
		this.label = LabelUtils.trim(info.loadLabel(pm));
		this.item = info;
		this.shortcutInfo = null;
		// The span is clamped to the configured grid, so a 5x2 widget on a 4-column grid becomes
		// 4x2.
		this.spanX = Math.min(info.spanX,
				configManager.numColumns);
		this.spanY = Math.min(info.spanY,
				configManager.numRows);
	}

	public AppEntry(ShortcutConfigActivityInfo shortcutInfo) {
		super(shortcutInfo.getComponent(), shortcutInfo.getUser());
		this.label = LabelUtils.trim(shortcutInfo.getLabel());
		this.item = null;
		this.shortcutInfo = shortcutInfo;
		this.spanX = 1;
		this.spanY = 1;
	}

	@Override
	public int compareTo(Object obj) {
		AppEntry other = (AppEntry) obj;
		if (currentUser == null) {
			currentUser = android.os.Process.myUserHandle();
			collator = Collator.getInstance();
		}
		// Entries of the current user sort before those of other profiles
		boolean isOtherProfile = !currentUser.equals(this.user);
		// The XOR is true only when exactly one entry belongs to another profile; if both do, they
		// go on to the label comparison.
		boolean differentProfiles = isOtherProfile ^ (!currentUser
				.equals(other.user));
		if (differentProfiles) {
			return isOtherProfile ? 1 : -1;
		}

		int compare = collator.compare(this.label, other.label);
		if (compare == 0) {
			// When labels tie, the smaller area sorts first (2x2, area 4, before 4x2, area 8);
			// equal areas fall back to height, so 4x1 precedes 2x2.
			int thisSpan = this.spanX * this.spanY;
			int otherSpan = other.spanX * other.spanY;
			if (thisSpan == otherSpan) {
				return Integer.compare(this.spanY, other.spanY);
			}
			return Integer.compare(thisSpan, otherSpan);
		}
		return compare;
	}
}
