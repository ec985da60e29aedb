package com.android.launcher3;

/**
 * The listener a ConsentManager hands to its service's upload events.
 */
public interface UploadListener {
}
