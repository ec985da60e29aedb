package com.android.launcher3;

/**
 * Has no fields or methods, so it carries no state or behavior.
 */
public final class EmptyHolder {
}
