/*
 * Binder contract with a single void sleep call: Proxy marshals the call on the client side and
 * Stub unpacks it on the service side. The client writes the interface descriptor into a parcel,
 * sends FIRST_CALL_TRANSACTION and reads back any exception the service reported. The Stub answers
 * that code by checking the descriptor, running sleep and writing a no-exception reply. It also
 * answers the interface query with the descriptor.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISleepRootProcess extends IInterface {
    void sleep();

    public static abstract class Stub extends Binder implements ISleepRootProcess {
        /**
         * Both sides must use the same string, because writeInterfaceToken and enforceInterface
         * compare it and a mismatch makes the service reject the call.
         */
        private static final String DESCRIPTOR = "projekt.launcher.gestures.sleep.ISleepRootProcess";
        public static final int FALLBACK_CODE = 0;

        public static class Proxy implements ISleepRootProcess {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.android.launcher3.ISleepRootProcess
            public void sleep() {
                try {
                    // Both parcels come from the shared pool and are recycled in the finally block
                    // even when transact throws.
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(Stub.DESCRIPTOR);
                        if (!this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0)) {
                            int fallbackCode = Stub.FALLBACK_CODE;
                        }
                        // Rethrows, in this process, any exception the service wrote into the
                        // reply.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    // sleep() declares no exceptions, so the remote failure is rethrown unchecked
                    throw sneakyThrow(e);
                }
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process, so they skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.Binder, android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                ((SleepRootProcess.SleepBinder) this).sleep();
                reply.writeNoException();
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                // Other codes, such as ping or dump, get Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // For INTERFACE_TRANSACTION the reply is just the descriptor, so callers can tell
                // which interface this binder serves.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}
