package com.android.launcher3;

import android.os.UserHandle;

/**
 * A change to one user's apps that the model applies: the apps of that user are loaded again.
 */
public final class UserEvent {
    /**
     * Kept as given; user selects whose apps are loaded again.
     */
    public final int type;
    public final UserHandle user;

    public UserEvent(int type, UserHandle user) {
        this.type = type;
        this.user = user;
    }
}
