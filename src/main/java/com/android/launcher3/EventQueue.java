package com.android.launcher3;

/**
 * The queue of logged events; services gives its configuration.
 */
public final class EventQueue {
    public final Services services;

    public EventQueue(Services services) {
        this.services = services;
    }

    /**
     * The services an EventQueue reads.
     */
    public static final class Services {
        /**
         * The configuration the queue reads; fixed at construction.
         */
        public final ConfigProvider settings;

        public Services(ConfigProvider settings) {
            this.settings = settings;
        }
    }
}
