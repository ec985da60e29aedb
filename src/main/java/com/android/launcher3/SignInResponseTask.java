/*
 * Pairs a sign-in response with the callbacks it belongs to, so its delivery can run later as a
 * Runnable.
 */
package com.android.launcher3;

/**
 * Hands a sign-in response to the client's callbacks.
 */
public final class SignInResponseTask implements Runnable {
    public final SignInClientCallbacks callbacks;
    public final SignInResponse response;

    public SignInResponseTask(SignInClientCallbacks callbacks, SignInResponse response) {
        this.callbacks = callbacks;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs on whichever thread runs the task; the callbacks' handler is not used here.
        callbacks.onSignInResponse(response);
    }
}
