/*
 * Builds a CompositeRuntime from four supplied dependencies: two time sources, a work scheduler
 * and a work uploader.
 */
package com.android.launcher3;

public final class CompositeProvider implements ValueProvider {
    public final ValueProvider<TimeSource> firstProvider;
    public final ValueProvider<TimeSource> secondProvider;
    public final ValueProvider<WorkScheduler> thirdProvider;
    public final ValueProvider<WorkUploader> fourthProvider;

    public CompositeProvider(ValueProvider<TimeSource> first, ValueProvider<TimeSource> second,
                             ValueProvider<WorkScheduler> third, ValueProvider<WorkUploader> fourth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public Object get() {
        // Each call asks all four providers in declaration order and builds a new runtime, so
        // nothing is cached here.
        return new CompositeRuntime(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
