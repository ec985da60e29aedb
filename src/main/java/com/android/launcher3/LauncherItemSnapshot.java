/*
 * Immutable AutoValue record of one launcher item and where it sits; AutoValue generates the
 * implementation, equals and hashCode.
 */
package com.android.launcher3;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LauncherItemSnapshot
{
    public abstract String getTitle();
    public abstract long getId();
    public abstract LauncherItemType getType();
    public abstract long getModifiedTime();
    public abstract List<LauncherItemChild> getChildren();
    public abstract LauncherItemContainer getContainer();
    /**
     * Rank alone may be null; AutoValue rejects null for the other reference properties when the
     * value is built.
     */
    @Nullable
    public abstract Integer getRank();
}
