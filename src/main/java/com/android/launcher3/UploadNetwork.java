package com.android.launcher3;

/**
 * Sends measurement bundles over the network.
 */
public final class UploadNetwork extends UploadComponent {
    /**
     * Not counted as ready until initialize() is called on it.
     */
    public UploadNetwork(ConsentManager manager) {
        super(manager);
    }
}
