package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Reads attributes of the current theme.
 */
public final class AttributeUtils {
    private AttributeUtils() {
    }

    public static int resolveColorAttr(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        // An attribute the theme leaves unset reads as 0, which is transparent.
        int color = a.getColor(0, 0);
        // The TypedArray goes back to its pool here, so it is not read after this line.
        a.recycle();
        return color;
    }

    public static boolean getBoolean(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        boolean value = a.getBoolean(0, false);
        a.recycle();
        return value;
    }

    /**
     * {@code color} made lighter (on a dark background) or darker (on a light one) in steps until
     * its contrast with {@code background} reaches {@code minContrast}, or it is white or black.
     */
    public static int adjustColor(int color, int background, double minContrast) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        boolean lighten = ColorUtils.calculateLuminance(background) < 0.5;
        int result = color;
        // The background is made opaque because calculateContrast only accepts an opaque
        // background.
        while (ColorUtils.calculateContrast(result, ColorUtils.setAlphaComponent(background, 255)) < minContrast
                && (lighten ? hsl[2] < 1f : hsl[2] > 0f)) {
            // Lightness moves 0.05 at a time and is clamped to 0..1, so the loop ends within 20
            // steps. The colour keeps its own alpha.
            hsl[2] = Math.max(0f, Math.min(1f, hsl[2] + (lighten ? 0.05f : -0.05f)));
            result = ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), Color.alpha(color));
        }
        return result;
    }
}
