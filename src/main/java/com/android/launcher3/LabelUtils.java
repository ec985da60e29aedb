package com.android.launcher3;

/**
 * Label helpers.
 */
public final class LabelUtils {
    /**
     * The label without surrounding white space, including no-break spaces; null stays null.
     */
    public static String trim(CharSequence label) {
        if (label == null) {
            return null;
        }
        // In Java regex \s does not match U+00A0, so the no-break space is listed beside it.
        return label.toString().replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }
}
