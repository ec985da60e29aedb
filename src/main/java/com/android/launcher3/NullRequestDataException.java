/*
 * Unchecked exception with a fixed message for a request whose data is null.
 */
package com.android.launcher3;

public final class NullRequestDataException extends RuntimeException {

    public NullRequestDataException() {
        super(
            "The request's data is null.");
    }

}
