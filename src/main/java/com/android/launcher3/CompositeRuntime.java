package com.android.launcher3;

/**
 * The runtime made from its parts: the event clock, the uptime clock, the scheduler and the
 * uploader.
 */
public final class CompositeRuntime {
    public final TimeSource eventClock;
    public final TimeSource uptimeClock;
    public final WorkScheduler scheduler;
    public final WorkUploader uploader;

    /**
     * Takes plain objects and casts them, so a wrong type throws ClassCastException here rather
     * than at later use.
     */
    public CompositeRuntime(Object eventClock, Object uptimeClock, Object scheduler, Object uploader) {
        this.eventClock = (TimeSource) eventClock;
        this.uptimeClock = (TimeSource) uptimeClock;
        this.scheduler = (WorkScheduler) scheduler;
        this.uploader = (WorkUploader) uploader;
    }
}
