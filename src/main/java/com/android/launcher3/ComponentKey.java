package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

/**
 * An app component of one user profile: the key of per-app data such as the icon database's
 * entries.
 */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;
    private final int hashCode;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
        // Computed once. Both fields are final, so the stored hash always matches equals.
        this.hashCode = java.util.Arrays.hashCode(new Object[]{componentName, user});
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // Both parts must match, so the same component under another user is a different key.
        return other.componentName.equals(componentName) && other.user.equals(user);
    }
}
