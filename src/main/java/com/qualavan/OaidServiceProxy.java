package com.qualavan;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder proxy; every call writes the interface token first so the remote stub accepts
 * the transaction.
 */
public class OaidServiceProxy implements AdCallbackService {
    public IBinder remote;

    public OaidServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void registerCallback(AdRemoteApi.AdCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = null;
        try {
            parcel2 = Parcel.obtain();
            parcel2.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            parcel2.writeStrongBinder(callback == null ? null : callback);
            // Transaction code 3 registers and code 2 unregisters; these must match the remote
            // service's codes.
            remote.transact(3, parcel2, parcel, 0);
            // Rethrows any exception the remote side wrote into the reply before the caller
            // continues.
            parcel.readException();
        } finally {
            // Both parcels come from the shared pool and are returned here even when transact or
            // readException throws.
            parcel.recycle();
            parcel2.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void unregisterCallback(AdRemoteApi.AdCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = null;
        try {
            parcel2 = Parcel.obtain();
            parcel2.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            parcel2.writeStrongBinder(callback == null ? null : callback);
            this.remote.transact(2, parcel2, parcel, 0);
            parcel.readException();
        } finally {
            parcel.recycle();
            parcel2.recycle();
        }
    }
}
