package com.android.launcher3;

/**
 * The container of a launcher item in a LauncherItemSnapshot, by id.
 */
public final class S72o6aiO1ecoZ643uUL {
    public final long id;

    public S72o6aiO1ecoZ643uUL(long id) {
        this.id = id;
    }
}
