/*
 * Reads a device identifier from a system service found by action and package, implementing
 * AdStatusCallback like the other id providers. isReady only checks that the package is installed.
 * onResult hands the binding and the callback delivery to ServiceBinder and supplies only the step
 * that turns the returned IBinder into an id string.
 */
package com.qualavan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

public class MsaIdProvider implements AdStatusCallback {

    private static final String ACTION_MSA = "android.service.action.msa";
    private static final String COM_ANDROID_CREATOR = "com.android.creator";

    public final Context context;

    public MsaIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(DeviceIdCallback idCallback) {
        if (context == null || idCallback == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MSA);
        intent.setPackage(COM_ANDROID_CREATOR);
        ServiceBinder.bind(
            context, intent, idCallback, new ServiceBinder.BinderCallback() {
                @Override
                public String extractId(IBinder binder) throws RemoteException {
                    IdSupplier iface = IdSupplier.Factory.asInterface(binder);
                    if (iface == null) {
                        // A binder that does not convert to IdSupplier is reported as a
                        // DeviceIdException rather than causing a NullPointerException.
                        throw new DeviceIdException("IdsSupplier is null");
                    }
                    return iface.getId();
                }
            });
    }

    @Override
    public boolean isReady() {
        if(context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that
            // exception is logged and the method returns false.
            PackageInfo packageInfo = AdManagerHolder.getPackageManager().getPackageInfo(
                COM_ANDROID_CREATOR, 0);
            return packageInfo != null;
        } catch (Exception e) {
            OaidLogger.log(e);
        }
        return false;
    }
}
