/*
 * Function object that takes a View, passes its measured width with the stored controller to
 * LayoutController.updateWidth, and returns Unit.
 */
package com.android.launcher3;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MeasuredWidthFunction extends Lambda implements Function1 {
   public final LayoutController host;

   public MeasuredWidthFunction(LayoutController controller, boolean flag) {
      super(1);
      this.host = controller;
   }

   @Override
   public Object invoke(Object target) {
      View view = (View)target;
      LayoutController.updateWidth(this.host, null, view.getMeasuredWidth(), 1);
      return Unit.INSTANCE;
   }
}
