package com.android.launcher3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the Pro key app's service, as an AIDL compiler writes its client side:
 * it reports the key's version.
 */
public interface ILauncherKeyInterface extends IInterface {
    int getKeyVersion() throws RemoteException;

    /** Turns the key service's binder into the interface. */
    abstract class Stub {
        private static final String DESCRIPTOR = "com.android.launcher3.ILauncherKeyInterface";
        static final int TRANSACTION_getKeyVersion = IBinder.FIRST_CALL_TRANSACTION;

        public static ILauncherKeyInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this same process hands back its own object, so calls skip the parcel
            // round trip.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILauncherKeyInterface) {
                return (ILauncherKeyInterface) local;
            }
            return new Proxy(obj);
        }

        /** Calls the key service in its own process. */
        private static final class Proxy implements ILauncherKeyInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getKeyVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must equal the service's descriptor, or the service turns the call
                    // down.
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getKeyVersion, data, reply, 0);
                    // Rethrows an exception the service wrote back before any result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
