package com.android.launcher3;

public interface SizedCollection<R> extends BaseFunction<R> {
    int size();
}
