package com.android.launcher3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: it writes the interface token into each call's parcel and
 * makes the call on the remote binder.
 */
public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The receiving binder checks this token against its own descriptor before it reads the
        // call's arguments.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Makes the call and waits for the reply, which the caller must recycle.
     */
    public final Parcel transactAndRead(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make a two-way call that blocks until the reply arrives.
            remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            // A failed call surfaces as an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        } finally {
            // The request parcel is recycled on every path, so callers must not use it after this
            // call.
            data.recycle();
        }
    }

    public final void transact(int code, Parcel data) {
        transactAndRead(code, data).recycle();
    }
}
