/*
 * Value type for a user identity keyed by one identifier string, equal to any
 * AccountModel.Identity.User with the same identifier.
 */
package com.android.launcher3;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserImpl extends AccountModel.Identity.User {
    public final String identifier;

    /**
     * The marker argument is ignored; identifier must not be null, because equals and hashCode
     * dereference it.
     */
    public UserImpl(String identifier, DefaultConstructorMarker marker) {
        this.identifier = identifier;
    }

    @Override // com.android.launcher3.AccountModel.Identity.User
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AccountModel.Identity.User)) {
            return false;
        }
        // Compares through getIdentifier, so equality holds against any User implementation, not
        // just this class.
        return this.identifier.equals(((AccountModel.Identity.User) o).getIdentifier());
    }

    @Override
    public int hashCode() {
        // Depends only on identifier, which keeps it consistent with equals; the XOR with 1000003
        // only mixes the bits.
        return this.identifier.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return PreferenceEditorUtils.appendAndBuild(PreferenceEditorUtils.newBuilder("User{identifier="),
                this.identifier, "}");
    }
}
