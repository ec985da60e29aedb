package com.android.launcher3;

import android.os.IInterface;

/**
 * The binder interface of a location listener.
 */
public interface LocationListenerInterface extends IInterface {
}
