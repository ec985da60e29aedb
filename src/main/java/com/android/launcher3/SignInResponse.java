/*
 * Holds a sign-in answer as a parcelable value.
 */
package com.android.launcher3;

import android.os.Parcelable;

/**
 * The answer to a sign-in.
 */
public final class SignInResponse extends OpaqueParcelable {
    /**
     * Android reads parcels of this type back through this static CREATOR field.
     */
    public static final Parcelable.Creator<SignInResponse> CREATOR = creator(SignInResponse::new, SignInResponse[]::new);
}
