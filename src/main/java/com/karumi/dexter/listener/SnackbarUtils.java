/*
 * Shows a Snackbar under the nearest suitable ancestor of a view and hands it straight to the
 * shared SnackbarManager queue without calling the Snackbar's own show(). It first searches upward
 * for a host ViewGroup, then builds the Snackbar and sets its message, optional action and
 * callback. Finally, under the manager's lock, it either refreshes the current record's timeout or
 * stores a next record and shows it at once when nothing current blocks it. A view with no usable
 * ancestor raises IllegalArgumentException.
 */
package com.karumi.dexter.listener;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.launcher3.SnackbarActionListener;
import com.android.launcher3.SnackbarManager;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import java.util.ArrayList;

public class SnackbarUtils {

  public static void show(
      View view,
      String text,
      int duration,
      String action,
      View.OnClickListener actionClickListener,
      BaseTransientBottomBar.BaseCallback<Snackbar> callback
  ) {
    // The snackbar's style attributes are read with obtainStyledAttributes below; index 0 and 1 of
    // the result decide which layout is inflated.
    int[] snackbarAttrs = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    ViewGroup targetParent = null;
    // Walk up the hierarchy: a CoordinatorLayout or the content frame wins,
    // otherwise the last FrameLayout seen is used as a fallback.
    while (true) {
      // A null starting view matches neither type and has no parent, so the loop ends with
      // targetParent still null and the method throws.
      if (view instanceof CoordinatorLayout) {
        targetParent = (ViewGroup) view;
        break;
      }
      if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          targetParent = (ViewGroup) view;
          break;
        }
        targetParent = (ViewGroup) view;
      }
      View parent = null;
      if (view != null) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof View) {
          parent = (View) viewParent;
        }
      }
      if (parent == null) {
        break;
      }
      view = parent;
    }
    if (targetParent != null) {
      LayoutInflater inflater = LayoutInflater.from(targetParent.getContext());
      TypedArray array = targetParent.getContext().obtainStyledAttributes(snackbarAttrs);
      int styleResId = array.getResourceId(0, -1);
      int actionStyleResId = array.getResourceId(1, -1);
      array.recycle();
      // The Material layout is used only when both attributes resolve; if either is missing, for
      // example only the button style is defined so actionStyleResId is -1, the design layout is
      // inflated instead.
      SnackbarContentLayout mContentLayout = (SnackbarContentLayout) inflater.inflate((styleResId != -1 &&
          actionStyleResId != -1) ?
          R.layout.mtrl_layout_snackbar_include :
          R.layout.design_layout_snackbar_include,
          targetParent, false
      );
      Snackbar snackbar = Snackbar.make(targetParent, text, duration);

      // Child 0 of the Snackbar's root view is cast to SnackbarContentLayout, so the root must
      // hold the content layout as its first child.
      TextView textView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView();
      textView.setText(text);
      snackbar.setDuration(duration);
      // The action view is changed only when both action and listener are given; an empty action
      // string hides it and drops any listener.
      if (action != null && actionClickListener != null) {
        TextView actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        if (TextUtils.isEmpty(action)) {
          actionView.setVisibility(View.GONE);
          actionView.setOnClickListener(null);
          snackbar.setAction(action, null);
        } else {
          snackbar.setAction(action, actionClickListener);
          actionView.setVisibility(View.VISIBLE);
          actionView.setText(action);
          // This replaces the click listener that setAction installed, so clicks reach the
          // caller's listener through the SnackbarActionListener wrapper.
          actionView.setOnClickListener(new SnackbarActionListener(snackbar, actionClickListener));
        }
      }
      if (callback != null) {
        snackbar.addCallback(callback);
      }
      SnackbarManager manager = SnackbarManager.getInstance();
      int mDuration = snackbar.getDuration();
      SnackbarManager.Callback managerCallback = SnackbarManager.callbackFor(snackbar);
      // Every read and write of the manager's current and next records happens inside this lock.
      synchronized (manager.lock) {
        if (manager.isCurrent(managerCallback)) {
          SnackbarManager.SnackbarRecord currentSnackbar = manager.currentSnackbar;
          currentSnackbar.duration = mDuration;
          // Pending messages for the record are cleared before rescheduling so only one timeout
          // stays queued for it.
          manager.handler.removeCallbacksAndMessages(currentSnackbar);
          manager.scheduleTimeout(manager.currentSnackbar);
        }
        else {
          // A Snackbar already queued next only gets its duration updated; otherwise a new record
          // replaces whatever was next.
          if (manager.isNext(managerCallback)) {
            manager.nextSnackbar.duration = mDuration;
          }
          else {
            manager.nextSnackbar =
                new SnackbarManager.SnackbarRecord(mDuration, managerCallback);
          }
          SnackbarManager.SnackbarRecord currentSnackbar = manager.currentSnackbar;
          // With no current Snackbar, or when cancelling it returns false, the current slot is
          // cleared and the next record is shown immediately; otherwise the record stays queued as
          // next.
          if (currentSnackbar == null || !manager.cancelSnackbarRecord(currentSnackbar,
              BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
            manager.currentSnackbar = null;
            manager.showNextSnackbar();
          }
        }
      }
    } else {
      throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }
  }
}
