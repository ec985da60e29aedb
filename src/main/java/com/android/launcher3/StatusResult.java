package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends BaseResult implements HasStatus {
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    public final Status status;

    public StatusResult(Status status2) {
        this.status = status2;
    }

    @Override // com.android.launcher3.HasStatus
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginHeader returns the position that finishHeader needs, and every field write must
        // fall between the two calls.
        int size = AttributeUtils.beginHeader(out, 20293);
        // The status is written as field 1, so the reading side must use the same number.
        AttributeUtils.writeParcelable(out, 1, this.status, flags, false);
        AttributeUtils.finishHeader(out, size);
    }
}
