package com.android.launcher3;

/**
 * The drawable a content model's content is made for.
 */
public interface RequestContext {
}
