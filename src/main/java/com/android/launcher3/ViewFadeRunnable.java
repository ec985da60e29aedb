/*
 * Runnable that applies an alpha and vertical translation fixed at construction to a view, then
 * sets the view's layer type to none.
 */
package com.android.launcher3;

import android.view.View;

public final class ViewFadeRunnable implements Runnable {
   public final View view;
   public final float alpha;
   public final float translationY;

   public ViewFadeRunnable(View view, float alpha, float translationY) {
      this.view = view;
      this.alpha = alpha;
      this.translationY = translationY;
   }

   @Override
   public final void run() {
      this.view.setAlpha(this.alpha);
      this.view.setTranslationY(this.translationY);
      this.view.setLayerType(View.LAYER_TYPE_NONE, null);
   }
}
