package com.android.launcher3;

/**
 * The original size of the image.
 */
public final class NiGdWexnMviidNM extends pwoJxfotIK {
    public static final NiGdWexnMviidNM INSTANCE = new NiGdWexnMviidNM();
}
