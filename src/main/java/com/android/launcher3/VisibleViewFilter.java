package com.android.launcher3;

import android.graphics.Matrix;
import android.view.View;

public final class VisibleViewFilter implements PagedView.ViewFilter {
  public static final VisibleViewFilter INSTANCE = new VisibleViewFilter();

  /** Returns {@code true} for a view to be considered in this filter. */
  @Override
  public final boolean isVisible(View child) {
    Matrix matrix = PagedView.sTempMatrix;
    // Invisible views still count. Only GONE views, which take no layout space, are excluded.
    return child.getVisibility() != View.GONE;
  }
}
