/*
 * Corner size that scales with the shape's height. For example, a ratio of 0.25 on bounds 40
 * pixels tall gives a 10-pixel corner.
 */
package com.android.launcher3;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class HeightRatioScale implements CornerSize {
  public final float ratio;

  public HeightRatioScale(float ratio) {
    this.ratio = ratio;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HeightRatioScale)) {
      return false;
    }
    HeightRatioScale other = (HeightRatioScale) o;
    // Equality and hashing depend only on the ratio, so equal instances hash alike. Because the
    // ratio is compared with ==, two separate NaN instances are never equal.
    return this.ratio == other.ratio;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {ratio});
  }

  @Override
  public float getCornerSize(RectF localBounds) {
    return ratio * localBounds.height();
  }
}
