/*
 * Receives binder calls for a sign-in callback interface and dispatches them by transaction code.
 * Codes above the user range go to Binder's own handling, while user codes get their interface
 * token checked before the switch unpacks their arguments. Codes 3, 4, 6, 7 and 9 read their
 * parcelables and send an empty success reply; code 8 hands its response to a handler.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class AidlStub extends Binder implements IInterface {
    /**
     * Registering this object under the descriptor lets a same-process lookup of that descriptor
     * return it directly instead of a proxy.
     */
    public AidlStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above this range are left to Binder itself
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            // Throws if the caller's leading token differs from this descriptor, and leaves the
            // parcel positioned at the call's arguments.
            data.enforceInterface(this.getInterfaceDescriptor());
        } else {
            handled = super.onTransact(code, data, reply, flags);
        }

        if (handled) return true;
        // Every transaction Binder leaves unhandled needs the subclass to implement
        // SignInCallbacks, or this cast throws ClassCastException.
        final SignInCallbacks callbacks = (SignInCallbacks) this;
        switch (code) {
            case 3: {
                ResultParcel result = ParcelUtils.readParcelable(data, ResultParcel.CREATOR);
                ResultDetails details = ParcelUtils.readParcelable(data, ResultDetails.CREATOR);
                reply.writeNoException();
                return true;
            }

            case 4:
            case 6:
                Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                reply.writeNoException();
                return true;

            case 7:
                Status status5 = ParcelUtils.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount acct = ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR);
                reply.writeNoException();
                return true;

            case 8: {
                SignInResponse response = ParcelUtils.readParcelable(data, SignInResponse.CREATOR);
                SignInClientCallbacks clientCallbacks = (SignInClientCallbacks) callbacks;
                // Posting moves processing of the response off the binder thread onto the
                // handler's thread.
                clientCallbacks.handler.post(new SignInResponseTask(clientCallbacks, response));
                reply.writeNoException();
                return true;
            }

            case 9:
                CompletionParcel completion = ParcelUtils.readParcelable(data, CompletionParcel.CREATOR);
                reply.writeNoException();
                return true;

            default:
                return false;
        }
    }
}
