package com.android.launcher3;

import android.net.Uri;

/**
 * One backup: the zip file at {@link #uri}, read through a ContentResolver.
 */
public final class BackupItem {
    /**
     * copyEntry opens this through ContentResolver.openInputStream each time a part is read.
     */
    public final Uri uri;

    public BackupItem(Uri uri) {
        this.uri = uri;
    }
}
