/*
 * Holds three mutable points; the no-argument constructor makes fresh points at the origin, while
 * the other stores the given instances as they are, so the caller shares them.
 */
package com.android.launcher3;

import android.graphics.PointF;

public class CurvePoints {
    public final PointF firstPoint;
    public final PointF secondPoint;
    public final PointF thirdPoint;

    public CurvePoints() {
        this.firstPoint = new PointF();
        this.secondPoint = new PointF();
        this.thirdPoint = new PointF();
    }

    public CurvePoints(PointF firstPoint, PointF secondPoint, PointF thirdPoint) {
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
        this.thirdPoint = thirdPoint;
    }
}
