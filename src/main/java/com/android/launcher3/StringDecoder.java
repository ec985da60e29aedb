package com.android.launcher3;

/**
 * Stand-in for the hidden strings of the app: it decodes nothing. For a number it returns the same
 * stand-in text each time, never the hidden one.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decodeString(long id) {
        // The same id always gives the same text: 42 gives "hidden42".
        return "hidden" + id;
    }
}
