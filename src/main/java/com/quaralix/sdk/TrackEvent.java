/*
 * Collects event parameters into a JSON object and posts them to the track endpoint. put skips
 * null values and empty strings and returns this for chaining. track adds eventTime plus fixed
 * fields (os, appId, initId, version, optional wxAppId), built once and cached in the JsonConfig
 * singleton, then sends with no response handler.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 上报事件
 */
public final class TrackEvent {

    public final JSONObject params = new JSONObject();

    public final <T> TrackEvent put(String key, T value) {
        if (value == null) {
            return this;
        }
        if (value instanceof String) {
            if(TextUtils.isEmpty((String) value)) {
                return this;
            }
        }
        try {
            // JSONObject.put can throw, for example on a non-finite number; the value is then
            // dropped and chaining continues.
            params.put(key, value);
        } catch (Throwable e) {
            // Ignore
        }
        return this;
    }

    public static JSONObject getParams(TrackEvent event) {
        return event.params;
    }

    public final void track() {
        JSONObject params = getParams(this);
        if (params == null) {
            return;
        }
        JsonConfig instance = JsonConfig.JsonConfigHolder.instance;
        JSONObject fixedParams = instance.json;
        // If building fails partway, instance.json stays unset, so the partial object serves only
        // this event and the next track call tries again.
        if (fixedParams == null) {
            fixedParams = new JSONObject();
            try {
                fixedParams.put("os", 2);
                AdSdkManager sdk = AdSdkManager.InstanceHolder.INSTANCE;
                fixedParams.put("appId", sdk.getAppId());
                fixedParams.put("initId", sdk.sdkSessionId);
                fixedParams.put("version", 2220);
                String wxAppId = sdk.getWechatAppId();
                if (!TextUtils.isEmpty(wxAppId)) {
                    fixedParams.put("wxAppId", wxAppId);
                }
                instance.json = fixedParams;
            } catch (Throwable e) {
                // Ignore
            }
        }
        try {
            params.put("eventTime", System.currentTimeMillis());
            // Fixed fields are copied after the caller's values and overwrite any same-named keys
            // set through put.
            Iterator<String> keys = fixedParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = fixedParams.opt(key);
                params.put(key, value);
            }
        } catch (Throwable e) {
            // Ignore
        }
        final HttpClient.HttpRequestBuilder builder = HttpClient.newBuilder(AdRequestHelper.getBaseUrl() + "ssp-aggregate/sdk/track");
        builder.params = params;
        // A null handler means the response is not processed.
        builder.execute(null);
    }
}
