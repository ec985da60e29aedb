package com.android.launcher3;

/**
 * Uploads queued events.
 */
public interface WorkUploader {
}
