/*
 * Client-side Binder proxy that registers or unregisters an ad callback with a remote OAID
 * service. Each call writes the service's interface token and the callback binder into a parcel,
 * sends a synchronous transaction, and rethrows any error the remote side reports.
 */
package com.qualavan;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OaidServiceProxy implements AdCallbackService {
    public IBinder remote;

    public OaidServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void registerCallback(AdRemoteApi.AdCallback callback) throws RemoteException {
        Parcel reply = Parcel.obtain();
        Parcel data = null;
        try {
            data = Parcel.obtain();
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(callback == null ? null : callback);
            // Transaction code 3 selects registration on the remote side. Flag 0 makes the call
            // block until the reply parcel is filled.
            remote.transact(3, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, so a failed
            // registration surfaces as an exception here.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void unregisterCallback(AdRemoteApi.AdCallback callback) throws RemoteException {
        Parcel reply = Parcel.obtain();
        Parcel data = null;
        try {
            data = Parcel.obtain();
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(callback == null ? null : callback);
            // Code 2 selects unregistration. The parcel layout is otherwise the same as in
            // registerCallback.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
