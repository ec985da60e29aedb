/*
 * Holds two string constants produced by StringDecoder when the class loads, where FULL_NAME is
 * LABEL followed by a second decoded string.
 */
package com.android.launcher3;

public final class ConstantsHolder {

    public static final ConstantsHolder EMPTY = null;

    public static final String LABEL = StringDecoder.decodeString(-6920772904849L);
    public static final String FULL_NAME = new StringBuilder(LABEL)
            .append(StringDecoder.decodeString(-7045326956433L)).toString();
}
