package com.android.launcher3;

/**
 * Base of the launcher's own checked exceptions; it carries a message only.
 */
public class BaseException extends Exception {
    /**
     * The message is what getMessage() returns; there is no cause.
     */
    public BaseException(String message) {
        super(message);
    }
}
