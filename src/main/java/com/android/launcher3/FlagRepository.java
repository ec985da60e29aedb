package com.android.launcher3;

/**
 * Flag values of a service client; applyFlag stores a value of the collection flag.
 */
public final class FlagRepository {
    public final ServiceClient client;
    public Boolean flag;

    public FlagRepository(ServiceClient client) {
        this.client = client;
    }

    /**
     * Synchronized so writes from several threads are serialized.
     */
    public synchronized void applyFlag(Boolean flag, boolean fromUser) {
        this.flag = flag;
    }
}
