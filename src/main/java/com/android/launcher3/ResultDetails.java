package com.android.launcher3;

import android.os.Parcelable;

/**
 * Details sent with a result code.
 */
public final class ResultDetails extends OpaqueParcelable {
    /**
     * Reads instances back from a parcel and makes typed arrays of them.
     */
    public static final Parcelable.Creator<ResultDetails> CREATOR = creator(ResultDetails::new, ResultDetails[]::new);
}
