package com.android.launcher3;

import android.view.View;

/**
 * Finds the workspace's view of an item: the one whose tag is the item.
 */
public final class TagMatcher {
    public final Workspace workspace;
    public final Object tag;

    public TagMatcher(Workspace workspace, Object tag) {
        this.workspace = workspace;
        this.tag = tag;
    }

    public boolean evaluate(View view) {
        // Matched by identity, not equals; a null tag matches no view, not even untagged ones.
        return tag != null && view.getTag() == tag;
    }
}
