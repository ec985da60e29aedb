/*
 * Groups logged events into a batch bounded by hour, summed size and count. tryAddEvent keeps the
 * events, their millis values and the running size total in step, reading both limits from
 * CommonKeys on every call.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SlidingWindowCounter {

    public final EventQueue owner;
    public BatchConfig config;
    /**
     * Sum of getSize over every event accepted so far.
     */
    public long windowTotal;
    /**
     * Parallel to events: index i holds the millis passed with events[i].
     */
    public List<Long> eventIds;
    public List<LoggedEvent> events;

    public SlidingWindowCounter(EventQueue owner) {
        this.owner = owner;
    }

    /**
     * False before adding means the event was rejected; false after adding means it was stored and
     * the batch is now full.
     */
    public final boolean tryAddEvent(long millis, LoggedEvent event) {
        if (events == null) {
            events = new ArrayList<>();
        }
        if (eventIds == null) {
            eventIds = new ArrayList<>();
        }

        // All events of one batch must fall into the same hour.
        if (events.size() > 0) {
            long hour0 = TimeUnit.MILLISECONDS.toHours(events.get(0).getTimestampMillis());
            long hour = TimeUnit.MILLISECONDS.toHours(event.getTimestampMillis());
            // For example 3,599,999 ms is hour 0 and 3,600,000 ms is hour 1, so such a pair is
            // never batched together.
            if (hour0 != hour) return false;
        }

        long sum = windowTotal + event.getSize();
        ConfigProvider settings = owner.services.settings;
        // The limit is exclusive and clamped at 0: with a limit of 100 and a total of 90, a
        // size-10 event gives 100 and is rejected.
        if (sum >= Math.max(0, CommonKeys.maxBatchTotal.get(null).intValue())) {
            return false;
        }

        windowTotal = sum;

        events.add(event);
        eventIds.add(millis);

        int size = events.size();
        ConfigProvider currentSettings = owner.services.settings;
        // The count limit is at least 1: with a limit of 3, adding the third event returns false.
        return size < Math.max(1, CommonKeys.maxBatchCount.get(null).intValue());
    }
}
