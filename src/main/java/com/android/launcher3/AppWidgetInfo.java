package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/**
 * A widget waiting to be added; info is its provider.
 */
public abstract class AppWidgetInfo {
    public final AppWidgetProviderInfo info;

    public AppWidgetInfo(AppWidgetProviderInfo info) {
        this.info = info;
    }

    public AppWidgetInfo(Parcel parcel) {
        // Reads the provider from the parcel's current position, so it has to be the first thing
        // written there.
        this.info = AppWidgetProviderInfo.CREATOR.createFromParcel(parcel);
    }

    public boolean isDeletable() {
        return true;
    }

    public int describeContents() {
        // No file descriptors among the contents.
        return 0;
    }

    /**
     * Called when the widget is dropped with its new id; true when it is handled.
     */
    public abstract boolean onDrop(Launcher launcher, int appWidgetId, ItemInfo item, int launchWorkspaceOnFail);
}
