package com.android.launcher3;

/**
 * The layer that holds a content model's content.
 */
public interface ContentLayer {
}
