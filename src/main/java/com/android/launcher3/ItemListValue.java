/*
 * An AutoValue type whose only value is one list of launcher item snapshots.
 */
package com.android.launcher3;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemListValue {
    public abstract List<LauncherItemSnapshot> getItems();
}
