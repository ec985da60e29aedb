/*
 * Draws a material shape corner as one straight segment. The path restarts at (0, radius * sign)
 * with shadow angles 180 and 180 - anchorAngle, then runs to the point at anchorAngle and distance
 * radius from the origin.
 */
package com.android.launcher3;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class ArcPathAnimation extends CornerTreatment {
    @Override
    public void getCornerPath(ShapePath bt, float anchorAngle, float radius, float sign) {
        bt.reset(0.f, radius * sign, 180.f, 180.f - anchorAngle);
        // sin(90 - a) equals cos(a); e.g. a = 30, r = 10, sign = 1 gives (5, 8.66).
        float x = (float) (Math.sin(Math.toRadians(anchorAngle)) * sign * radius);
        float y = (float) (Math.sin(Math.toRadians(90.f - anchorAngle)) * sign * radius);
        bt.lineTo(x, y);
    }
}
