/*
 * Ties an image request's lifetime to a view's window attachment: detaching disposes the current
 * request delegate, and a later reattach restarts it. The request id, job and bitmap map are
 * stored here but not read by this class.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.view.View;

import coil.memory.ViewTargetRequestDelegate;

import java.util.UUID;
import androidx.collection.SimpleArrayMap;
import kotlinx.coroutines.Job;

public final class ViewRequestTracker implements View.OnAttachStateChangeListener {
    /**
     * Starts true so an attach with no earlier detach leaves the request alone.
     */
    public boolean isFirstAttach = true;
    public volatile UUID requestId;
    public boolean isRestarting;
    public volatile Job job;
    public ViewTargetRequestDelegate requestDelegate;
    public final SimpleArrayMap<Object, Bitmap> bitmaps = new SimpleArrayMap<>();

    @Override
    public void onViewAttachedToWindow(View view) {
        // The first attach only clears the flag; later attaches restart the pending request.
        if (this.isFirstAttach) {
            this.isFirstAttach = false;
            return;
        }
        ViewTargetRequestDelegate viewTargetRequestDelegate = this.requestDelegate;
        if (viewTargetRequestDelegate != null) {
            this.isRestarting = true;
            viewTargetRequestDelegate.restart();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Clearing it here means a detach before any attach still lets the next attach restart the
        // request.
        this.isFirstAttach = false;
        ViewTargetRequestDelegate viewTargetRequestDelegate = this.requestDelegate;
        if (viewTargetRequestDelegate != null) {
            viewTargetRequestDelegate.dispose();
        }
    }
}
