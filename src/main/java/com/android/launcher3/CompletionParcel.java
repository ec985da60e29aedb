package com.android.launcher3;

import android.os.Parcelable;

/**
 * Sent when a sign-in step completes.
 */
public final class CompletionParcel extends OpaqueParcelable {
    /**
     * Android reads parcels through a static field named CREATOR, so the name must stay.
     */
    public static final Parcelable.Creator<CompletionParcel> CREATOR = creator(CompletionParcel::new, CompletionParcel[]::new);
}
