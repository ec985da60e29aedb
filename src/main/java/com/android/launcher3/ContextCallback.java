/*
 * Callback contract that receives a Context to act on.
 */
package com.android.launcher3;

import android.content.Context;

public interface ContextCallback {
    void accept(Context context);
}
