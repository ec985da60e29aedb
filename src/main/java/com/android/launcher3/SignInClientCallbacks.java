package com.android.launcher3;

import android.os.Handler;

/**
 * Sign-in callbacks of a client: responses go to the client on its handler.
 */
public abstract class SignInClientCallbacks extends AidlStub implements SignInCallbacks {
    public final Handler handler;

    public SignInClientCallbacks(Handler handler) {
        // The interface descriptor this stub answers to; it must match the remote side's string
        // exactly.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
        this.handler = handler;
    }

    public abstract void onSignInResponse(SignInResponse response);
}
