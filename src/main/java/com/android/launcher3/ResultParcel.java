package com.android.launcher3;

import android.os.Parcelable;

/**
 * A result code sent with a sign-in callback.
 */
public final class ResultParcel extends OpaqueParcelable {
    /**
     * Reads instances back from a parcel and makes typed arrays of them.
     */
    public static final Parcelable.Creator<ResultParcel> CREATOR = creator(ResultParcel::new, ResultParcel[]::new);
}
