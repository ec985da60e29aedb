/*
 * Widget item backed by a pin-item request that can travel through a Parcel and, when dropped,
 * accepts the request with the widget id it was given. writeToParcel writes the provider info and
 * then the pin request. The parcel constructor lets the superclass read its part first and then
 * reads the pin request, so both sides must change together.
 */
package com.android.launcher3;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@TargetApi(26)
public class PendingAddWidgetInfo extends AppWidgetInfo implements Parcelable {
    /**
     * Creator the platform uses to rebuild instances from a parcel or to size arrays of them.
     */
    public static final Parcelable.Creator<PendingAddWidgetInfo> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public PendingAddWidgetInfo createFromParcel(Parcel source) {
            return new PendingAddWidgetInfo(source);
        }

        @Override // android.os.Parcelable.Creator
        public PendingAddWidgetInfo[] newArray(int size) {
            return new PendingAddWidgetInfo[size];
        }
    };
    public final LauncherApps.PinItemRequest pinItemRequest;

    @Override
    public boolean isDeletable() {
        return false;
    }

    public PendingAddWidgetInfo(AppWidgetProviderInfo wInfo, LauncherApps.PinItemRequest request) {
        super(wInfo);
        this.pinItemRequest = request;
    }

    public PendingAddWidgetInfo(Parcel parcel) {
        super(parcel);
        this.pinItemRequest = LauncherApps.PinItemRequest.CREATOR.createFromParcel(parcel);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        this.info.writeToParcel(dest, flags);
        this.pinItemRequest.writeToParcel(dest, flags);
    }

    @Override // com.android.launcher3.AppWidgetInfo
    public boolean onDrop(Launcher launcher, int appWidgetId, ItemInfo item, int launchWorkspaceOnFail) {
        Bundle extras = new Bundle();
        // The extras bundle carries the widget id under the key appWidgetId and is passed to
        // accept along with the pin request.
        extras.putInt("appWidgetId", appWidgetId);
        this.pinItemRequest.accept(extras);
        // onDrop returns false whether or not accept succeeded, and it ignores the result of
        // accept.
        return false;
    }
}
