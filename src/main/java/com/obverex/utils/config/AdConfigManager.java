/*
 * Fetches the ad configuration for an app id, answering first from a per-app string cached in
 * SharedPreferences and then refreshing it from a server request. getConfig migrates old
 * preferences, starts OAID setup and runs one background job that initializes device info, after
 * which SDKConcurrentExecutor reaches fetchConfig. Inside fetchConfig an AtomicBoolean lets the
 * callback fire once, while every server success is saved to the cache. reportLog sends device
 * info plus caller fields to a logging endpoint and ignores the reply.
 */
package com.obverex.utils.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obverex.api.IMSDKManager;
import com.obverex.cache2.PrefsMigrator;
import com.obverex.core.internal.SDKConcurrentExecutor;
import com.obverex.core.internal.SDKDeviceInfoManager;
import com.obverex.core.internal.SDKSensitiveInfoManager;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.callback.DownloadCallback2;
import com.obverex.utils.AdLog;
import com.obverex.network.AdRequestCodec;
import com.obverex.network.HttpRequester;
import com.obverex.network.StringBodyCallback;
import com.obverex.network.LogRetryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class AdConfigManager implements IMSDKManager {
    /**
     * Joined with the app id to form the cache key: appid 123 gives APP_CONFIG123, and a missing
     * appid gives APP_CONFIGnull.
     */
    private String configPrefix = "APP_CONFIG";


    @Override
    public void getConfig(Context context, Map<String, String> params, ConfigCallBack callback) {
        // A null context is answered with an empty string, unlike the null used when the server
        // request fails.
        if (context == null) {
            callback.configStr("");
            return;
        }
        String appId = params.get("appid");
        PrefsMigrator.getInstance().migrateLegacyPrefs(context);
        SDKSensitiveInfoManager.getInstance().initOAID();

        SDKConcurrentExecutor.Job initJob = r -> runInBackground(context, r);
        List<SDKConcurrentExecutor.Job> jobs = new ArrayList<>( );
        jobs.add(initJob);
        Runnable onReady = () -> fetchConfig(context, appId, callback, params);
        // The same onReady runnable is passed in both runnable positions, next to the 1500L value,
        // so fetchConfig is reached through either of them.
        new SDKConcurrentExecutor(jobs, onReady, 1500L, onReady).execute();
    }







    private void fetchConfig(Context context, String appid, ConfigCallBack callback, Map params) {
        //回调标志
        AtomicBoolean isCallBack = new AtomicBoolean(false);
        //获取本地数据
        String local = "";
        if (context != null) {
            SharedPreferences preferences2 = context.getSharedPreferences("multi_config", Context.MODE_PRIVATE);
            local = preferences2.getString(configPrefix + appid, "");
        }
        //有本地缓存，直接使用本地缓存，但后面就算请求服务器请求失败，也不会再走回调
        if (!TextUtils.isEmpty(local) && isCallBack.compareAndSet(false, true)) {
            AdLog.logDebug("ADallianceLog", "获取本地配置");
            callback.configStr(local);
        }
        HttpRequester requester = HttpRequester.getInstance();
        DownloadCallback2<String> requestCallback = new DownloadCallback2<String>() {
            @Override
            public void onSuccess(String config) {
                //没有回调过，使用服务端数据回调
                if (isCallBack.compareAndSet(false, true)) {
                    AdLog.logDebug("ADallianceLog", "获取服务端最新配置");
                    callback.configStr(config);
                }
                AdLog.logDebug("ADallianceLog", "保存服务端最新配置");
                // Saved even when the cache already answered. With cached A and server reply B,
                // the callback gets A now and the next call gets B.
                AdConfigManager.saveConfig(AdConfigManager.this, context, appid, config);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                //没有回调过，回调失败
                if (isCallBack.compareAndSet(false, true)) {
                    AdLog.logDebug("ADallianceLog", "获取服务端配置失败");
                    // A failure reaches the caller as null only when there was no cached value to
                    // answer with.
                    callback.configStr(null);
                }

            }
        };
        // params is serialized with Gson and passed through AdRequestCodec.encrypt before it
        // becomes the request body.
        RequestBody body = AdRequestCodec.toRequestBody(AdRequestCodec.encrypt(new Gson().toJson(params)));
        if (body != null) {
            OkHttpClient client = requester.client;
            if (client != null) {
                client.newCall(new Request.Builder().url("https://de.ad.sdkvendor.example/delivery/request/getad/pconfig")
                        .post(body).build()).enqueue(new StringBodyCallback(requester, requestCallback));
                // Returning here keeps the fallback failure below from firing once a request has
                // been sent.
                return;
            }
        }
        // Reached when the body or the shared client is null, and the failure is delivered at once
        // on the thread running fetchConfig.
        requestCallback.onFailure(0, "request multi adn config failed: jsonData is null");

    }



    //保存配置
    public static void saveConfig(AdConfigManager adConfigManager ,Context context, String appid, String config) {
        if (context != null) {
            // A null config is stored as an empty string, which fetchConfig treats as having no
            // cache.
            if (config == null) {
                config = "";
            }
            SharedPreferences preferences = context.getSharedPreferences("multi_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(adConfigManager.configPrefix + appid, config);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * Moves the job onto the dispatcher pool, where device info is initialized and r is handed to
     * initM, wrapped in runTask, as its follow-up.
     */
    private static void runInBackground(Context context, Runnable r) {
        SDKThreadDispatcher.getInstance().getPool().execute(() -> initDeviceThen(context, r));
    }

    private static void initDeviceThen(Context ctx, Runnable origin) {
        SDKDeviceInfoManager.getInstance().initM(ctx, () -> runTask(origin));
    }

    private static void runTask(Runnable origin) {
        origin.run();
    }


    @Override
    public void reportLog(Map<String, Object> params) {
        Map basic = SDKDeviceInfoManager.getInstance().getBasicInfo();
        HashMap hashMap = new HashMap(basic);
        // sysid is set before params are merged, so a caller-supplied sysid or basic-info key
        // overrides it.
        hashMap.put("sysid", "5");
        hashMap.putAll(params);
        HttpRequester requester = HttpRequester.getInstance();
        // 上报结果无需处理
        DownloadCallback2<String> reportCallback = new DownloadCallback2<String>() {
            @Override
            public void onSuccess(String config) {
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        };
        // A one-element array serves as a mutable retry counter shared with LogRetryCallback.
        int[] retryCount = {0};
        requester.client.newCall(new Request.Builder().url("https://jp.ad.sdkvendor.example/stat/ikanstat/adnlog")
                .post(AdRequestCodec.toRequestBody(hashMap)).build())
                .enqueue(new LogRetryCallback(requester, retryCount, reportCallback, hashMap));


    }
}
