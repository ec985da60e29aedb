/*
 * An UploadComponent that adds no state or behaviour of its own.
 */
package com.android.launcher3;

/**
 * The upload configuration.
 */
public final class UploadConfig extends UploadComponent {
    public UploadConfig(ConsentManager manager) {
        super(manager);
    }
}
