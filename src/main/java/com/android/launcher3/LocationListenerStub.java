package com.android.launcher3;

import android.os.IBinder;

/**
 * Binder proxy that hands the given IBinder and the location listener interface descriptor to
 * BaseBinderProxy.
 */
public final class LocationListenerStub extends BaseBinderProxy implements LocationListenerInterface {
    public LocationListenerStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationListener");
    }
}
