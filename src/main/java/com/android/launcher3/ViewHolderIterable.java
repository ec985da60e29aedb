/*
 * Lets callers run an action over RecyclerView adapters and read the current load state.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ViewHolderIterable {
    void forEachHolder(Function1<? super RecyclerView.Adapter<?>, Unit> action);
    LoadState getLoadState();
}
