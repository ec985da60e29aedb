/*
 * Keeps one Locale built from empty language and country codes, shared by callers.
 */
package com.android.launcher3;

import java.util.Locale;

public final class LocaleConstants {
    public static final Locale EMPTY_LOCALE = new Locale("", "");
}
