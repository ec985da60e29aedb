package com.android.launcher3;

/**
 * How the lock-screen gesture action locks the device.
 */
public enum LockScreenMode {
    /**
     * Three ways to lock: through accessibility, device admin, or root.
     */
    ACCESSIBILITY, DEVICE_ADMIN, ROOT
}
