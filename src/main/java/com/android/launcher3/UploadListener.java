package com.android.launcher3;

/**
 * Told when an upload of measurement data ends.
 */
public interface UploadListener {
    void onUploadFinished(boolean success);
}
