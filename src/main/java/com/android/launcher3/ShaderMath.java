package com.android.launcher3;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an icon pack's shader.xml and computes the values its ops take from pixel buffers. A
 * buffer has four rows, alpha, red, green and blue, of 0..255 values per pixel.
 * <p>
 * shader.xml lists one {@code <op>} element per step, in order, with the ShaderOp fields as
 * attributes; missing ones are 0:
 * {@code <op operation="2" source="3" constant="0.5" stage="2" secondIndex="1"/>}.
 */
public final class ShaderMath {
    private ShaderMath() {
    }

    public static ShaderConfig parseShader(XmlPullParser parser) {
        List<ShaderOp> ops = new ArrayList<>();
        try {
            int eventType = parser.getEventType();
            // Starts at the parser's current event, so anything before it is not read.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Other tags are skipped; an op element counts at any nesting depth.
                if (eventType == XmlPullParser.START_TAG && "op".equals(parser.getName())) {
                    ops.add(new ShaderOp(
                            intAttr(parser, "operation"),
                            intAttr(parser, "source"),
                            intAttr(parser, "channel"),
                            intAttr(parser, "index"),
                            floatAttr(parser, "constant"),
                            intAttr(parser, "stage"),
                            intAttr(parser, "secondIndex")));
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            // A broken shader is no shader.
            return null;
        }
        // A file with no op elements gives a config with an empty list, not null.
        return new ShaderConfig(ops);
    }

    private static int intAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // Padding around a number is trimmed. A non-number throws NumberFormatException, which
        // makes parseShader return null.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    private static float floatAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0f : Float.parseFloat(value.trim());
    }

    /**
     * The buffer as one number: the mean brightness of its visible pixels (alpha above 0), or 0
     * when none is visible.
     */
    public static float computeScalar(float[][] buffer, int pixelCount) {
        float sum = 0f;
        int visible = 0;
        for (int i = 0; i < pixelCount; i++) {
            // Only pixels with alpha above 0 count, so transparent pixels do not pull the mean
            // down.
            if (buffer[0][i] > 0f) {
                sum += brightness(buffer, i);
                visible++;
            }
        }
        // For one white pixel (255, 255, 255) with brightness 255 and one black visible pixel, the
        // result is 127.5.
        return visible == 0 ? 0f : sum / visible;
    }

    /** Writes each pixel's brightness into {@code out}. */
    public static void computePixelValues(float[] out, float[][] buffer, int pixelCount) {
        // out must hold at least pixelCount values; unlike computeScalar, alpha is ignored here.
        for (int i = 0; i < pixelCount; i++) {
            out[i] = brightness(buffer, i);
        }
    }

    /** Luma of one pixel from its red, green and blue rows (Rec. 601 weights). */
    private static float brightness(float[][] buffer, int i) {
        // The weights sum to 1, so white at 255 on each colour row gives 255.
        return 0.299f * buffer[1][i] + 0.587f * buffer[2][i] + 0.114f * buffer[3][i];
    }
}
