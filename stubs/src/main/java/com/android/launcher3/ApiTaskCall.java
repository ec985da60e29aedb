package com.android.launcher3;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for Play Services' task call: the work a client does for one request, and the features
 * the request needs.
 */
public final class ApiTaskCall<T> {
    public final Runner<T> runner;
    /**
     * Never checked here; Play Services fails calls whose features it lacks.
     */
    public final Feature[] features;

    ApiTaskCall(Runner<T> runner, Feature[] features) {
        this.runner = runner;
        this.features = features;
    }

    /**
     * The work of a call: reads its result from the client.
     */
    public interface Runner<T> {
        T run() throws Exception;
    }

    /**
     * Collects a call's work and features.
     */
    public static final class Builder<T> {
        public Runner<T> runner;
        public Feature[] features;

        public Builder(Runner<T> runner) {
            this.runner = runner;
        }

        public ApiTaskCall<T> build() {
            return new ApiTaskCall<>(runner, features);
        }
    }
}
