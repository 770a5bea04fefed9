/*
 * Supplies an advertising identifier through the AdStatusCallback contract. It prefers the Honor
 * identifier SDK and falls back to OaidHelper when that SDK class cannot be loaded or its call
 * fails. isReady probes availability by reflection, so a missing SDK does not crash it. onResult
 * runs the lookup on a new single-thread executor, and every outcome is posted back to the main
 * looper. A limited identifier is reported as a failure, never as an id.
 */
package com.qualavan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HonorIdProvider implements AdStatusCallback {

    public final Context context;
    /**
     * Bound to the main looper, so idCallback methods always run on the UI thread whichever worker
     * produced the result.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HonorIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(final DeviceIdCallback idCallback) {
        if (context == null || idCallback == null) {
            return;
        }
        // A new executor is created for each call, keeping the blocking ID lookup off the caller's
        // thread.
        ExecutorService singleThread = Executors.newSingleThreadExecutor();
        singleThread.execute(new Runnable() {
            @Override
            public void run() {
                fetchAdvertisingId(idCallback);
            }
        });
    }

    @Override
    public boolean isReady() {
        if (context == null) {
            return false;
        }
        try {
            AdgainLog.debugWithTag("AdvertisingIdPlatform", "supported in");
            // Reflection keeps this working when the Honor SDK is absent. ClassNotFoundException
            // or NoSuchMethodException drops into the catch and the OAID fallback.
            Class clazz = Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient");
            Method method = clazz.getMethod("isAdvertisingIdAvailable", Context.class);
            Object invoke = method.invoke(null, context);
            if (invoke instanceof Boolean) {
                AdgainLog.debugWithTag("AdvertisingIdPlatform", "supported in invoke ");
                return (Boolean) invoke;
            }
            // A non-Boolean return value is treated as supported.
            return true;
        } catch (Throwable e) {
            // Honor SDK missing: fall back to the built-in OAID lookup
            try{
                // If OaidHelper also throws, the method ends at the final return false.
                boolean supported = OaidHelper.isSupported(context);
                AdgainLog.debugWithTag("AdvertisingIdPlatform", "supported oaid in custom   Throwable " + e.getMessage() + " " + supported);
                return supported;
            } catch (Exception e1) {
                AdgainLog.debugWithTag("AdvertisingIdPlatform", "supported e1 " + e1.getMessage());
                e.printStackTrace();
            }

        }
        return false;
    }

    public final void postError(final DeviceIdCallback idCallback, final DeviceIdException ex) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                idCallback.onFailure(ex);
            }
        });
    }

    public final void postId(final DeviceIdCallback idCallback, final String id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                idCallback.onResult(id);
            }
        });
    }

    public final void fetchAdvertisingId(DeviceIdCallback idCallback) {
        try {
            // Throws ClassNotFoundException at once when the SDK is absent, which routes to the
            // OAID path before any Honor call.
            Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient");
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info == null) {
                postError(idCallback, new DeviceIdException("Advertising identifier info is null"));
                return;
            }
            // isLimit marks that the user disabled the advertising identifier. It is reported as
            // an error, so the id is never passed on.
            if (info.isLimit) {
                postError(idCallback, new DeviceIdException("User has disabled advertising identifier"));
                return;
            }
            postId(idCallback, info.id);
        } catch (Throwable e) {
            // Applies the same null and limited checks to OaidHelper's result. Only if this path
            // throws is an error reported, with the fallback's message; the first exception is
            // dropped.
            try{
                OaidHelper.OaidInfo oaidInfo = OaidHelper.getOaidInfo(context);
                if (oaidInfo == null) {
                    postError(idCallback, new DeviceIdException("Advertising identifier info is null"));
                    return;
                }
                if (oaidInfo.limited) {
                    postError(idCallback, new DeviceIdException("User has disabled advertising identifier"));
                    return;
                }
                postId(idCallback, oaidInfo.id);
            } catch (Throwable e1) {
                OaidLogger.log(e1);
                postError(idCallback, new DeviceIdException(e1.getMessage()));
            }
        }
    }
}
