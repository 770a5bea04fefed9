/*
 * Shared helpers for the adapters: a fixed-size thread pool and a main-thread handler for moving
 * work between threads, decimal-to-hex id conversion, AnyThink SDK start-up, and the static price
 * factor convert. turn seeds convert from SharedPreferences, then requests a fresh value
 * asynchronously, and saveData writes that value back. Loaders therefore read whatever factor is
 * current when their ad finishes loading.
 */
package com.evlavio.main.tk.adapter;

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

    public static final int TASK_QUEUE_MAX_COUNT = 128;//任务队列容量
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();//CPU数量
    /**
     * The pool always has at least 5 threads: 4 CPUs give 5 and 8 CPUs give 8.
     */
    public static final int CORE_POOL_SIZE = Math.max(CPU_COUNT, 5);//核心线程数量
    public static final int THREAD_KEEP_LIVE_TIME = 30;//闲置线程存活时间

    /**
     * Core and maximum sizes are equal, so the pool never grows past CORE_POOL_SIZE; extra tasks
     * wait in the 128-slot queue, and once that is full execute and submit throw
     * RejectedExecutionException under the default policy.
     */
    public static ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,// 核心池的大小
            CORE_POOL_SIZE,// 线程池的容量
            THREAD_KEEP_LIVE_TIME,// 闲置线程存活时间
            TimeUnit.SECONDS,// 时间单位
            new LinkedBlockingQueue<Runnable>(TASK_QUEUE_MAX_COUNT));// 任务队列



    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static String appKey = "YOUR_APP_KEY";
    public static void  initAtSdk(Context context,String slotId){
        try{
            // The AnyThink app id is derived from slotId through turnAndHexId, which also starts
            // the convert refresh; any failure is swallowed.
            ATSDK.init(context,turnAndHexId(context,slotId),appKey);
            ATSDK.start();
            Log.e("turboInit","init success");
        }catch (Throwable e){}

    }


    public static void closeInfo(){
        // Installs a controller that answers false to every query it defines: MAC address, phone
        // state, location and installed packages.
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public boolean getCanReadMacAddress() {
                return false;
            }

            @Override
            public KsCustomController getKsCustomeController() {
                return new KsCustomController() {
                    @Override
                    public boolean canUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean canReadLocation() {
                        return false;
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return false;
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        return false;
                    }
                };
            }
        });
    }

    public static void initSdk(Context context,String slotId){

        initAtSdk(context,slotId);
    }
    /**
     * This price factor is multiplied into every client-bidding eCPM. It starts at 1 and is
     * replaced from SharedPreferences in turn and from the server response in saveData.
     */
    public static double convert = 1;

    // 将十进制ID转换为十六进制字符串，解析失败时返回空串
    public static String toHexId(String videoId) {
        try {
            // Example: "255" gives "ff"; negative values use two's complement, so "-1" gives
            // "ffffffffffffffff"; null or non-numeric input returns an empty string.
            return Long.toHexString(Long.parseLong(videoId));
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * 在UI线程执行任务，子线程中通过Handler切换
     */
    public static void runOnUIThread(Runnable runnable) {

        // The task runs inline only on the main thread; from any other thread it is queued and
        // runs after the caller has returned.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {//在UI线程中运行
            runnable.run();
        } else {
            mMainHandler.post(runnable);//在子线程中运行
        }
    }

    public static void runOnUIThreadByThreadPool(Runnable runnable) {

        // Even on the main thread the task is never run inline: it passes through a pool thread
        // and then waits in the main queue.
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mMainHandler.post(runnable);
            }
        });
    }

    public static void runOnThreadPool(Runnable runnable) {

        mThreadPoolExecutor.execute(runnable);
    }


    /**
     * Returns the Future so callers can wait with a timeout, as isReadyCondition does in the
     * loaders.
     */
    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {

       return mThreadPoolExecutor.submit(callable);
    }

    public static void saveData(String data, SharedPreferences sharedPreferences){
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The server value is divided by 100, for example turn "80" gives convert 0.8; a
            // missing or non-numeric field throws before the assignment and leaves convert
            // unchanged.
            convert = Double.parseDouble(jsonObject.getString("turn"))/100;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(DeviceUtils.turboTurn, "" + convert);
            // commit writes synchronously; the value is stored as text, such as "0.8", for turn to
            // parse back.
            editor.commit();
        }catch (Throwable e){
        }
    }

    public static String turnAndHexId(Context context,String slotId) {
        // Starts the convert refresh as a side effect; the returned id depends only on slotId.
        turn(context,slotId);
        return toHexId(slotId);
    }

    public static void turn(Context context,String slotId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DeviceUtils.turboSp,Context.MODE_PRIVATE);
        // Seeds convert from the last saved value, or 1 when none is stored, so loads that finish
        // before the response arrives use the cached factor; a stored non-numeric value throws out
        // of turn.
        convert= Double.parseDouble(sharedPreferences.getString(DeviceUtils.turboTurn,"1"));
        RequestUtils.MySDKCallback callback = new RequestUtils.MySDKCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    saveData(response,sharedPreferences);
                } catch (Exception e) {
                    TurboLog.e("initError");
                }

            }
            @Override
            public void onFailure(Exception e) {
                TurboLog.e("initError");
            }
        };
        // The request body is built from slotId; the result arrives asynchronously through
        // callback, and both failure paths only log.
        String json =  DeviceUtils.getSdkParams(slotId);
        RequestUtils requestUtils = new RequestUtils();
        requestUtils.fetchDataAsync(json, callback);



    }
}
