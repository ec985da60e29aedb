package com.android.launcher3;

import android.os.CountDownTimer;

import projekt.launcher.App;

/**
 * Locks an app that was unlocked through the biometric prompt again once its time is up. Two timers
 * for the same app are equal.
 */
public final class LockTimer extends CountDownTimer {
    public final String componentName;

    /**
     * timeout is not stored; only millisInFuture sets when the timer ends.
     */
    public LockTimer(String componentName, long timeout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.componentName = componentName;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Without an entry the app counts as locked again.
        App.lockedComponents.remove(componentName);
        // equals goes by component, so this removes the entry for this app whichever timer object
        // is stored.
        App.timers.remove(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LockTimer && ((LockTimer) other).componentName.equals(componentName);
    }

    @Override
    public int hashCode() {
        // Hashes the component alone, matching equals.
        return componentName.hashCode();
    }
}
