package com.android.launcher3;

/**
 * The callbacks of a sign-in; AidlStub receives them over binder.
 */
public interface SignInCallbacks {
}
