package com.android.launcher3;

import kotlin.jvm.functions.Function0;

/**
 * Runs a Kotlin function as a Runnable.
 */
public final class FunctionRunnable implements Runnable {
    private final Function0<?> function;

    public FunctionRunnable(Function0<?> function) {
        this.function = function;
    }

    @Override
    public void run() {
        // The function's result is dropped.
        function.invoke();
    }
}
