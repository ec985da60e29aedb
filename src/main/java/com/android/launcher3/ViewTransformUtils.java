/*
 * Builds the matrix that maps a view's local coordinates into an ancestor's. It recurses up the
 * parent chain first, then pre-applies each level's scroll offset, position and own transform.
 */
package com.android.launcher3;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

public class ViewTransformUtils {

  public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
  public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

  public static void transformToAncestor(ViewParent ancestor, View v, Matrix m) {
    ViewParent parent = v.getParent();
    // Recursion stops at the given ancestor or at a parent that is not a View, such as the view
    // hierarchy's root.
    if ((parent instanceof View) && parent != ancestor) {
      View parentView = (View) parent;
      transformToAncestor(ancestor, parentView, m);
      m.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
    }
    m.preTranslate(v.getLeft(), v.getTop());
    if (!v.getMatrix().isIdentity()) {
      m.preConcat(v.getMatrix());
    }
  }
}
