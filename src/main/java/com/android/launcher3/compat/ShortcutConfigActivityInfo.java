/*
 * Describes a shortcut-configuring activity for one user. Its component and user are fixed at
 * construction, and each subclass supplies the label.
 */
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.os.UserHandle;

/**
 * An activity that configures a shortcut, for one user.
 */
public abstract class ShortcutConfigActivityInfo {
    private final ComponentName component;
    private final UserHandle user;

    protected ShortcutConfigActivityInfo(ComponentName component, UserHandle user) {
        this.component = component;
        this.user = user;
    }

    public ComponentName getComponent() {
        return component;
    }

    public UserHandle getUser() {
        return user;
    }

    /**
     * Each subclass decides how the label is read.
     */
    public abstract CharSequence getLabel();
}
