package com.android.launcher3;

/**
 * Content made from a content model for a drawable and layer.
 */
public interface RequestResult {
}
