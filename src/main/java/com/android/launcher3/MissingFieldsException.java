/*
 * Unchecked exception for a message missing required fields, always carrying the same fixed text.
 */
package com.android.launcher3;

public final class MissingFieldsException extends RuntimeException {
    public MissingFieldsException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
