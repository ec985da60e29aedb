package com.android.launcher3;

/**
 * The size an image is asked for: its original size (NiGdWexnMviidNM) or a size in pixels
 * (jxzVEHyyGBcQqBWk32FpQayeJe).
 */
public abstract class pwoJxfotIK {
}
