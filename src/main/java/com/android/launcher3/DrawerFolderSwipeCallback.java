/*
 * Lets the user reorder drawer folders by dragging a row up or down and remove one by swiping it
 * sideways, through a RecyclerView ItemTouchHelper. onSelectedChanged swaps the picked row's
 * background and restores it on release; onMove reorders the shared folderList, renumbers the two
 * swapped folders and saves the whole list. While a swipe is in progress, onChildDraw paints a
 * tinted strip and a delete icon behind the row. onSwiped asks swipeCallback whether to remove the
 * folder or put it back. swipeOffset and lastSwipeX carry state between these drawing and swipe
 * calls.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import projekt.launcher.providers.DrawerFolderInfo;
import androidx.core.content.ContextCompat;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Item touch callback for the drawer folder list: drag reorders folders and persists them (a long
 * press released before any row moved is the row's long press), and a
 * horizontal swipe paints a tinted background with a delete icon under the row.
 */
public final class DrawerFolderSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final Context appContext;
    /**
     * Tinted fill painted behind a swiped row; its bounds follow dX on every frame.
     */
    public ColorDrawable backgroundDrawable;
    public final Drawable deleteIcon;
    public final ListDataSource<DrawerFolderInfo> folderList;
    /**
     * Arms the one-time haptic tick that fires when a swipe passes half the row width; re-armed
     * once the row falls back under that mark.
     */
    public boolean hapticReady;
    public final Lazy swipeMargin$delegate;
    /**
     * Last positive dX, or -1 when no right swipe is in progress; together with lastSwipeX it
     * decides whether the icon is drawn.
     */
    public float swipeOffset;
    public final Function1<DrawerFolderInfo, Boolean> swipeCallback;
    /**
     * Last negative dX, or -1 when reset.
     */
    public float lastSwipeX;
    /**
     * Row currently dragged or swiped, kept so its background can be restored when the gesture
     * ends.
     */
    public View activeView;
    public Drawable originalBackground;
    /** Whether the long press that picked the row up has moved no row yet. */
    public boolean pressOnly;

    /**
     * Rows can be dragged up or down and swiped left or right. The delete icon must resolve to a
     * non-null drawable, otherwise construction fails at once.
     */
    public DrawerFolderSwipeCallback(Context context, ListDataSource<DrawerFolderInfo> list, Function1<? super DrawerFolderInfo, Boolean> holderConsumer) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "dataSource");
        Intrinsics.checkNotNullParameter(holderConsumer, "swipeCallback");
        this.appContext = context;
        this.folderList = list;
        this.swipeCallback = (Function1<DrawerFolderInfo, Boolean>) holderConsumer;
        this.lastSwipeX = -1.0f;
        this.swipeOffset = -1.0f;
        Drawable drawable = context.getDrawable(projekt.launcher.R.drawable.ic_delete_backup);
        Intrinsics.checkNotNull(drawable);
        Intrinsics.checkNotNullExpressionValue(drawable, "ContextCompat.getDrawabl\u2026wable.ic_delete_backup)!!");
        this.deleteIcon = drawable;
        this.backgroundDrawable = new ColorDrawable(ContextCompat.getColor(context, projekt.launcher.R.color.uninstall_target_hover_tint));
        this.hapticReady = true;
        // The margin dimension is read on the first getSwipeMargin call and cached after that.
        this.swipeMargin$delegate = LazyKt.lazy(new SwipeMarginSupplier());
    }

    final class SwipeMarginSupplier extends Lambda implements Function0 {
        SwipeMarginSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            return DrawerFolderSwipeCallback.this.appContext.getResources().getDimension(projekt.launcher.R.dimen.swipe_text_margin_less);
        }
    }

    private final float getSwipeMargin() {
        return ((Number) this.swipeMargin$delegate.getValue()).floatValue();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // A horizontal swipe on a row starts here, so onSwiped deletes or restores it.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Highlights the row for the whole gesture and saves its own background so the IDLE branch
        // can put it back.
        if ((actionState == ItemTouchHelper.ACTION_STATE_DRAG || actionState == ItemTouchHelper.ACTION_STATE_SWIPE) && viewHolder != null) {
            this.activeView = viewHolder.itemView;
            View view = this.activeView;
            Intrinsics.checkNotNull(view);
            this.originalBackground = view.getBackground();
            View view2 = this.activeView;
            Intrinsics.checkNotNull(view2);
            view2.setBackground(new ColorDrawable(ContextCompat.getColor(this.appContext, projekt.launcher.R.color.settings_window_color)));
            // The drag takes the long press from the row, and no tap follows; the row's long press
            // waits for the release.
            this.pressOnly = actionState == ItemTouchHelper.ACTION_STATE_DRAG;
            // Clears the row's pending long press and pressed state, so the row shows no press
            // feedback and sends no tap while it is held by the helper.
            view2.cancelLongPress();
            view2.setPressed(false);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && this.activeView != null) {
            View view3 = this.activeView;
            Intrinsics.checkNotNull(view3);
            view3.setBackground(this.originalBackground);
            this.activeView = null;
            this.originalBackground = null;
            // Released without moving a row: it was a long press on the row after all.
            if (this.pressOnly) view3.performLongClick();
        }
    }

    /**
     * Gives the dragged row and the target row each other's places, then writes each folder's new
     * index into its position field. The full list is saved after every single step, so a long
     * drag causes many saves.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        int targetPosition = target.getAdapterPosition();
        int draggedPosition = viewHolder.getAdapterPosition();
        // A row moved, so releasing it must not be treated as a long press.
        this.pressOnly = false;
        this.folderList.moveItem(targetPosition, draggedPosition);
        this.folderList.get(draggedPosition).position = draggedPosition;
        this.folderList.get(targetPosition).position = targetPosition;
        SignatureVerifier.saveDrawerFolders(this.folderList.getItems());
        return true;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            View view = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
            if (dX > 0) {
                this.swipeOffset = dX;
                // Centers the icon vertically; for example, a row with top 100 and height 120 and
                // a 48-pixel icon gives top 136 and bottom 184.
                int top = view.getTop() + ((view.getHeight() - this.deleteIcon.getIntrinsicHeight()) / 2);
                int intrinsicHeight = this.deleteIcon.getIntrinsicHeight() + top;
                // A right swipe puts the icon at the row's left edge plus the margin and grows the
                // tint from the left edge to left plus dX.
                int left = view.getLeft() + ((int) getSwipeMargin());
                int intrinsicWidth = left + this.deleteIcon.getIntrinsicWidth();
                this.deleteIcon.setBounds(left, top, intrinsicWidth, intrinsicHeight);
                this.backgroundDrawable.setBounds(view.getLeft(), view.getTop(), view.getLeft() + ((int) dX), view.getBottom());
            } else if (dX < 0) {
                this.lastSwipeX = dX;
                int top2 = view.getTop() + ((view.getHeight() - this.deleteIcon.getIntrinsicHeight()) / 2);
                int intrinsicHeight2 = this.deleteIcon.getIntrinsicHeight() + top2;
                // A left swipe mirrors this: the icon sits inside the right edge, and the tint
                // runs from right plus dX, which is negative, to the right edge.
                int right = view.getRight() - ((int) getSwipeMargin());
                int intrinsicWidth2 = right - this.deleteIcon.getIntrinsicWidth();
                this.deleteIcon.setBounds(intrinsicWidth2, top2, right, intrinsicHeight2);
                this.backgroundDrawable.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
            } else {
                // With no offset, both markers become -1 and the tint gets empty bounds, so
                // neither the tint nor the icon shows.
                this.lastSwipeX = -1.0f;
                this.swipeOffset = -1.0f;
                this.backgroundDrawable.setBounds(0, 0, 0, 0);
            }
            // The fraction is taken of the measured width; for example, dX -600 on a 1000-pixel
            // row gives 0.6, so the tick fires once and does not fire again until the fraction
            // drops to 0.5 or below.
            if (Math.abs(dX / view.getMeasuredWidth()) > 0.5f) {
                if (this.hapticReady) {
                    this.hapticReady = false;
                    recyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
            } else {
                this.hapticReady = true;
            }
            this.backgroundDrawable.draw(canvas);
            // The two markers are equal only after a reset, since one only ever holds positive
            // values and the other negative ones; this keeps the icon hidden while the row rests.
            if (this.lastSwipeX != this.swipeOffset) {
                this.deleteIcon.draw(canvas);
            }
            // The background is drawn before the superclass moves the row, so the row covers the
            // part of the tint it still overlaps.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int adapterPosition = viewHolder.getAdapterPosition();
        // swipeCallback decides what happens: true removes the folder from the list, false puts
        // the row back in place.
        if (this.swipeCallback.invoke(this.folderList.get(adapterPosition)).booleanValue()) {
            this.folderList.removeItem(adapterPosition);
        } else {
            this.folderList.restoreItem(adapterPosition);
        }
        // Resets both markers so the next drawing pass starts with the icon hidden.
        this.lastSwipeX = -1.0f;
        this.swipeOffset = -1.0f;
    }
}
