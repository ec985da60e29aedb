package com.android.launcher3;

import android.view.View;

/**
 * Consumes a View and passes its measured width to LayoutController.updateWidth; the boolean
 * argument is unused.
 */
public final class MeasuredWidthFunction extends Lambda implements HolderConsumer {
   public final LayoutController host;

   public MeasuredWidthFunction(LayoutController controller, boolean flag) {
      super(1);
      this.host = controller;
   }

   @Override
   public Object accept(Object target) {
      View view = (View)target;
      LayoutController.updateWidth(this.host, null, view.getMeasuredWidth(), 1);
      return VoidResult.INSTANCE;
   }
}
