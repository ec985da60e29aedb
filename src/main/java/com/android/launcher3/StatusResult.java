/*
 * Wraps a Google Play services Status as a Result that can be written to a parcel in safe-parcel
 * format.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusResult extends AbstractSafeParcelable implements Result {
    /**
     * Parcelable requires a static CREATOR; StatusResultCreator does the reading and has to expect
     * the field id written below.
     */
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header records where the object starts, so finishObjectHeader can fill in its total
        // length afterwards.
        int size = SafeParcelWriter.beginObjectHeader(out);
        // Field id 1; passing false means a null status is skipped rather than written as an empty
        // field.
        SafeParcelWriter.writeParcelable(out, 1, this.status, flags, false);
        SafeParcelWriter.finishObjectHeader(out, size);
    }
}
