package com.android.launcher3;

import android.os.IBinder;

/**
 * RemoteProxy under the name LocationListenerStub uses.
 */
public class BaseBinderProxy extends RemoteProxy {
    /**
     * Both arguments are passed unchanged to RemoteProxy.
     */
    public BaseBinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
