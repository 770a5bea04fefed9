/*
 * Binder interface through which clients register and unregister AdRemoteApi.AdCallback listeners;
 * either call may throw RemoteException.
 */
package com.qualavan;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdCallbackService extends IInterface {
    public void registerCallback(AdRemoteApi.AdCallback adCallback) throws RemoteException;

    public void unregisterCallback(AdRemoteApi.AdCallback adCallback) throws RemoteException;
}
