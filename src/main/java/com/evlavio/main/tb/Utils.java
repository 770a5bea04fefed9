package com.evlavio.main.tb;

import android.os.Handler;
import android.os.Looper;

import com.evlavio.main.DeviceUtils;
import com.evlavio.main.RequestUtils;
import com.evlavio.main.TurboLog;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pool, main-thread handler and the price ratio of the WindMill adapters.
 */
public class Utils {
    public static final int CORE_POOL_SIZE = Math.max(Runtime.getRuntime().availableProcessors(), 5);

    public static ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));

    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Multiplier for reported eCPM. It stays 1 until a fetched "turn" value replaces it.
     */
    public static double convert = 1;

    /**
     * Fetches the price ratio for the app id; the server's "turn" is a percentage, so "80" becomes
     * 0.8. A failed or unreadable answer leaves the ratio unchanged.
     */
    public static void fetchPriceRatio(String appId) {
        new RequestUtils().fetchDataAsync(DeviceUtils.getSdkParams(appId), new RequestUtils.MySDKCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    convert = Double.parseDouble(new JSONObject(response).getString("turn")) / 100;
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

    /**
     * Already on the main thread, the task runs at once; otherwise it is posted.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        mThreadPoolExecutor.execute(() -> mMainHandler.post(runnable));
    }

    public static void runOnThreadPool(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return mThreadPoolExecutor.submit(callable);
    }
}
