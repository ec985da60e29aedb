package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.R;

/**
 * View binding of R.layout.common_recycler_view, the list that settings pages fill: a recycler view
 * and the loading view shown until it is filled.
 */
public final class CommonRecyclerViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final View loading;

    private CommonRecyclerViewBinding(FrameLayout rootView, RecyclerView recyclerView, View loading) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.loading = loading;
    }

    public static CommonRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the root, not the parent, is returned. It is added
        // below only when asked.
        View root = inflater.inflate(R.layout.common_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout that holds both ids. Otherwise the cast fails or
        // a field is null.
        return new CommonRecyclerViewBinding((FrameLayout) root,
                root.findViewById(R.id.recycler_view), root.findViewById(R.id.loading));
    }
}
