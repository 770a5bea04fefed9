/*
 * Resolves the ad configuration for one aggregated tag, then asks the server for a fresh strategy.
 * It looks first in slotCache.ads under "YM_CONFIG_" plus the tag, then in the "YMSdk"
 * preferences, and puts a parsed stored copy into the in-memory map. The request body carries
 * device info, app id, tag, request id and, while the cached copy is still fresh, its version
 * fields. The response callback either reuses the cached config (resultCode 1000), reports an
 * error, or parses, caches, delivers and persists the new config.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;

import org.json.JSONObject;

public final class AggregateStrategyTask implements Runnable {
    public final SlotCache slotCache;
    public final String aggregatedTagId;
    public final Context context;
    public final String reqId;
    public final FailureCallback errorListener;
    public final SuccessCallback successListener;

    public AggregateStrategyTask(SlotCache slotCache, String aggregatedTagId, Context context,
                                 String reqId, FailureCallback failureCallback,
                                 SuccessCallback successCallback) {
        this.slotCache = slotCache;
        this.aggregatedTagId = aggregatedTagId;
        this.context = context;
        this.reqId = reqId;
        this.errorListener = failureCallback;
        this.successListener = successCallback;
    }

    @Override
    public final void run() {
        // The same key names both the in-memory map entry and the preferences entry, so the two
        // caches stay paired per tag.
        final String cacheKey = "YM_CONFIG_" + aggregatedTagId;
        AdConfig config = slotCache.ads.get(cacheKey);
        if (config == null) {
            // Fall back to the config persisted by an earlier request
            SharedPreferences preferences = PrefsStore.getInstance("YMSdk").getPrefs();
            String cachedJson = null;
            if (preferences != null) {
                cachedJson = preferences.getString(cacheKey, null);
            }
            // A parse failure is only printed; config stays null and the request still goes out,
            // just without cached version fields.
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    config = AdSourceParser.parseConfig(new JSONObject(cachedJson));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (config != null) {
                slotCache.ads.put(cacheKey, config);
            }
        }
        // Effectively-final copy so the anonymous callback can capture it; it may be null, and a
        // 1000 response then passes null to successListener.
        final AdConfig cachedConfig = config;
        final SuccessCallback success = new SuccessCallback() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                // A null or missing response body is reported as error 833.
                if (jsonObject == null){
                    if (errorListener != null) {
                        errorListener.onFailure(833, "接口返回JSON数据异常");
                    }
                    return;
                }
                int code = jsonObject.optInt("resultCode");
                // Code 1000 means the cached strategy still holds: it is delivered as is, without
                // reparsing or persisting anything.
                if (code == 1000){
                    if (successListener != null){
                        successListener.onSuccess(cachedConfig);
                    }
                    return;
                }
                // Any code other than 0 and 1000 is forwarded together with the server's
                // resultInfo text.
                if (code != 0){
                    String msg = jsonObject.optString("resultInfo");
                    if (errorListener != null){
                        errorListener.onFailure(code, msg);
                    }
                }else {
                    try {
                        // Stamps the local receive time into the JSON before parsing, so the
                        // persisted text carries it as well.
                        jsonObject.put("loadedTime", System.currentTimeMillis());
                    }catch (Exception e){}
                    AdConfig adConfig = AdSourceParser.parseConfig(jsonObject);
                    // Only a config with sources is cached, delivered and persisted; otherwise
                    // error 10823 is reported, and only if an error listener exists.
                    if (AdSourceParser.hasSources(adConfig)){
                        slotCache.ads.put(cacheKey, adConfig);
                        if (successListener != null) {
                            successListener.onSuccess(adConfig);
                        }
                        // Stores the raw JSON so a later task can rebuild the config from
                        // preferences when the in-memory map has no entry.
                        PrefsStore.getInstance("YMSdk").putString(cacheKey, jsonObject.toString());
                    }else {
                        if (errorListener == null){
                            return;
                        }
                        errorListener.onFailure(10823,
                                "广告配置不可用");
                    }
                }
            }
        };
        // initInfo may be null; ts then falls back to 0 below.
        AdStrategyData initInfo = AdSdkManager.InstanceHolder.INSTANCE.initInfo;
        JSONObject body = new JSONObject();
        JSONObject baseInfo = AdRequestHelper.buildDeviceInfo(context, true);
        // An exception anywhere in this block is swallowed and leaves body partly filled; the tag
        // and request id are still added by the next block.
        try {
            AdSdkManager sdk = AdSdkManager.InstanceHolder.INSTANCE;
            baseInfo.put("androidId", DeviceInfo.resolveAndroidId(true, sdk.getCustomController()));
            baseInfo.put("appVer", DeviceUtil.getAppVersionCode(ContextUtil.getContext()));
            baseInfo.put("ua", DeviceInfo.resolveUserAgent());
            baseInfo.put("network", DeviceUtil.getNetworkType(ContextUtil.getContext()));
            baseInfo.put("deviceType", 1);
            baseInfo.put("carrier", DeviceUtil.getOperateType(ContextUtil.getContext()));
            body.put("baseInfo", baseInfo);
            body.put("ts", initInfo != null ? initInfo.expireTime : 0L);
            body.put("appId", sdk.getAppId());
            body.put("apiVer", "1.0.0");
        } catch (Throwable e) {}
        try {
            body.put("aggregatedTagId", aggregatedTagId);
            body.put("reqId", reqId);
            // Send the cached strategy version while it is still valid
            if (cachedConfig != null && cachedConfig.globalInterval >= 1L
                    && System.currentTimeMillis() - cachedConfig.expireTime <= cachedConfig.globalInterval * 1000L) {
                // Example: with globalInterval 300, these fields are sent only if expireTime is at
                // most 300000 ms before now; an expireTime later than now always passes.
                body.put("sv", cachedConfig.analytics);
                body.put("flowGroupId", cachedConfig.wxAppId);
            }
        } catch (Throwable e) {}
        HttpClient.HttpRequestBuilder builder = HttpClient.newBuilder(AdRequestHelper.getBaseUrl() + "ssp-aggregate/sdk/strategy");
        builder.params = body;
        // StrategyResponseHandler receives both the caller's error listener and the local success
        // callback defined above.
        builder.execute(new StrategyResponseHandler(errorListener, success));
    }
}
