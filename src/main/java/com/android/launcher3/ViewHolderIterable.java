package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderIterable {
    /**
     * Visits every holder with the given action; the result type carries no value.
     */
    void forEachHolder(HolderConsumer<? super RecyclerView.Adapter<?>, VoidResult> action);
    LoadState getLoadState();
}
