/*
 * Shared helpers for the adapters: a fixed-size thread pool, main-thread dispatch, slot id
 * conversion and SDK start-up. Start-up first restores the price factor convert from
 * SharedPreferences. It then begins an asynchronous request whose "turn" value replaces and saves
 * that factor, and initializes and starts ATSDK with the hex form of the app id. The loaders read
 * convert when pricing client-bid loads, so prices use the stored value until the request returns.
 */
package com.evlavio.main.adn.tk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.kwad.sdk.api.KsCustomController;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.RequestUtils;
import com.evlavio.main.TurboLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Utils {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum size are both max(CPU count, 5), for example 8 on an 8-core device and 5 on
     * a 4-core one. With a queue bounded at 128, the executor's default policy rejects new tasks
     * once every thread is busy and the queue is full.
     */
    public static final int CORE_POOL_SIZE = Math.max(CPU_COUNT, 5);
    public static final int THREAD_KEEP_LIVE_TIME = 30;
    public static final int TASK_QUEUE_MAX_COUNT = 128;
    /**
     * 内部线程池
     */
    public static ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
        CORE_POOL_SIZE,
        CORE_POOL_SIZE,
        THREAD_KEEP_LIVE_TIME,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(TASK_QUEUE_MAX_COUNT));
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The multiplier both loaders apply to eCPM. It starts at 1 and is overwritten by turn and
     * saveData.
     */
    public static double convert = 1;
    public static String appKey = "YOUR_APP_KEY";

    public static void initAdSdk(Context context, String appId) {
        try {
            // resolveAppId also starts the factor refresh, so initialization sends a network
            // request as a side effect.
            ATSDK.init(context, resolveAppId(context, appId),appKey);
            ATSDK.start();
            Log.e("turboInit", "init success");
        } catch (Throwable th) {}
    }

    public static void closeInfo() {
        // Installs a controller telling the KS network adapter that it may not read the MAC
        // address, location, phone state or installed packages.
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public boolean getCanReadMacAddress() {
                return false;
            }

            public KsCustomController getKsCustomeController() {
                return new KsCustomController() {
                    @Override
                    public boolean canUseMacAddress() {
                        return false;
                    }

                    @Override
                    public boolean canReadLocation() {
                        return false;
                    }

                    public boolean canUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return false;
                    }
                };
            }
        });
    }

    /**
     * 开始初始化SDK
     */
    public static void startAdSdk(Context context, String appId) {
        initAdSdk(context, appId);
    }

    public static String toHexId(String sId) {
        try {
            // Parsed as a signed decimal. For example, "4096" gives "1000", and "-1" gives sixteen
            // f's as its two's-complement hex. Non-numeric or null input returns an empty string.
            long lId = Long.parseLong(sId);
            return Long.toHexString(lId);
        } catch (Exception e) {
            return "";
        }
    }

    public static void runOnThreadPool(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        // Runs inline when already on the main thread and posts only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mMainHandler.post(runnable);
            }
        });
    }

    public static void saveData(String response, SharedPreferences sp) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The "turn" value is divided by 100, so a turn of "250" gives a convert of 2.5. Any
            // JSON or parse failure leaves both convert and the stored value unchanged.
            convert = Double.parseDouble(jsonObject.getString("turn")) / 100;
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(DeviceUtils.turboTurn, "" + convert);
            editor.commit();
        } catch (Throwable th) {}
    }

    //更新换算系数并返回十六进制的id
    public static String resolveAppId(Context context, String appId) {
        turn(context, appId);
        return toHexId(appId);
    }

    public static void turn(Context context, String appId) {
        final SharedPreferences sp = context.getSharedPreferences(DeviceUtils.turboSp, context.MODE_PRIVATE);
        // The last saved factor is loaded first, with a default of "1", so the previous run's
        // value is used until the new response arrives.
        convert = Double.parseDouble(sp.getString(DeviceUtils.turboTurn, "1"));
        RequestUtils requestUtils = new RequestUtils();
        requestUtils.fetchDataAsync(DeviceUtils.getSdkParams(appId), new RequestUtils.MySDKCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    saveData(response, sp);
                } catch (Exception e) {
                    TurboLog.e("initError");
                }
            }

            @Override
            public void onFailure(Exception e) {
                TurboLog.e("initError");
            }
        });
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        // The Callable variant used by isReadyCondition; the returned Future lets callers wait
        // with a timeout.
        return mThreadPoolExecutor.submit(callable);
    }
}
