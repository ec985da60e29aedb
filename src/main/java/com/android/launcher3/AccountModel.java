package com.android.launcher3;

/**
 * The account model: an identity and its user.
 */
public final class AccountModel {
    /**
     * Who an account belongs to.
     */
    public static final class Identity {
        /**
         * A user, known by an identifier.
         */
        public abstract static class User {
            /**
             * How this user is known; each subclass supplies it.
             */
            public abstract String getIdentifier();
        }
    }
}
