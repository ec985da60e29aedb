package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * Shows Material snackbars one at a time: a new one waits until the shown one is dismissed, and
 * each is dismissed when its duration runs out.
 */
public final class SnackbarManager {
    /**
     * Used for Snackbar.LENGTH_SHORT and LENGTH_LONG; any positive duration is taken as
     * milliseconds instead.
     */
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static SnackbarManager instance;

    public final Object lock = new Object();
    /**
     * Timeouts, and the dismissals they cause, run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    /** What the manager asks of a snackbar. */
    public interface Callback {
        void show();

        void dismiss(int event);
    }

    /** A snackbar waiting or shown, with its duration. */
    public static final class SnackbarRecord {
        public int duration;
        public final Callback callback;

        public SnackbarRecord(int duration, Callback callback) {
            this.duration = duration;
            this.callback = callback;
        }
    }

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /**
     * The manager's handle on a Material snackbar. The manager keeps its time, so the snackbar
     * itself stays up until the manager dismisses it.
     */
    public static Callback callbackFor(final Snackbar snackbar) {
        final Callback callback = new Callback() {
            @Override
            public void show() {
                // Indefinite, so the snackbar's own timer never races the manager's timeout.
                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void dismiss(int event) {
                snackbar.dismiss();
            }
        };
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Every dismissal, whether by timeout, swipe or action, comes back here.
                getInstance().onDismissed(callback);
            }
        });
        return callback;
    }

    public boolean isCurrent(Callback callback) {
        // Compared by identity, not equals.
        return currentSnackbar != null && currentSnackbar.callback == callback;
    }

    public boolean isNext(Callback callback) {
        return nextSnackbar != null && nextSnackbar.callback == callback;
    }

    /** Dismisses the record's snackbar; false when it has no callback to dismiss. */
    public boolean cancelSnackbarRecord(SnackbarRecord record, int event) {
        if (record.callback == null) {
            return false;
        }
        // The record is the handler token, so its pending timeout can no longer fire after this
        // dismissal.
        handler.removeCallbacksAndMessages(record);
        record.callback.dismiss(event);
        return true;
    }

    /** Shows the waiting snackbar, if any, and starts its time. */
    public void showNextSnackbar() {
        if (nextSnackbar != null) {
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;
            // Shown before the timeout starts, so the duration counts from showing, not from
            // queueing.
            currentSnackbar.callback.show();
            scheduleTimeout(currentSnackbar);
        }
    }

    /** Starts the record's time; an indefinite one has none. */
    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == Snackbar.LENGTH_INDEFINITE) {
            return;
        }
        // For example, 4000 gives 4000 ms, LENGTH_LONG gives 2750 and any other non-positive value
        // gives 1500.
        int durationMs = record.duration > 0 ? record.duration
                : record.duration == Snackbar.LENGTH_LONG ? LONG_DURATION_MS : SHORT_DURATION_MS;
        // Scheduling again replaces the record's earlier timeout instead of adding a second one.
        handler.removeCallbacksAndMessages(record);
        handler.postAtTime(() -> cancelSnackbarRecord(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT),
                record, SystemClock.uptimeMillis() + durationMs);
    }

    /** A snackbar is gone: the waiting one, if any, shows next. */
    private void onDismissed(Callback callback) {
        // Dismissing any snackbar other than the current one changes nothing here.
        synchronized (lock) {
            if (isCurrent(callback)) {
                handler.removeCallbacksAndMessages(currentSnackbar);
                currentSnackbar = null;
                // The waiting snackbar shows only once the current one has been cleared.
                showNextSnackbar();
            }
        }
    }
}
