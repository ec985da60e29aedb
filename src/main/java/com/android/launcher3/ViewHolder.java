package com.android.launcher3;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that ActionBarHost finds by adapter position and item id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds nothing, so adapter position and item id come from RecyclerView.ViewHolder.
     */
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
