package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 自有广告的素材请求与第三方监测上报
 */
public final class SdkInitializer {

    /**
     * Requests the materials of one code position; the reply's "ads" array becomes the config list.
     */
    public static void loadAd(Context context, String reqId, AdParams params, SuccessCallback<List<AdSlotConfig>> successCallback, FailureCallback failureCallback) {
        JSONObject body = new JSONObject();
        try {
            body.put("baseInfo", AdRequestHelper.buildDeviceInfo(context, false));
            body.put("appId", AdSdkManager.InstanceHolder.INSTANCE.getAppId());
            body.put("adId", params.getAdId());
            body.put("adCount", Math.max(params.getAdCount(), 1));
            body.put("reqId", reqId);
            body.put("apiVer", "1.0.0");
        } catch (Throwable ignore) {
        }
        HttpClient.HttpRequestBuilder builder = HttpClient.newBuilder(AdRequestHelper.getBaseUrl() + "ssp-aggregate/sdk/ads");
        builder.params = body;
        builder.execute(new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    AdRequestHelper.notifyFailure(true, failureCallback, 833, "接口返回JSON数据异常");
                    return;
                }
                int code = result.optInt("resultCode");
                if (code != 0) {
                    AdRequestHelper.notifyFailure(true, failureCallback, code, result.optString("resultInfo"));
                    return;
                }
                AdRequestHelper.notifySuccess(true, successCallback, parseAds(result.optJSONArray("ads")));
            }

            @Override
            public void onFailure(int code, String msg) {
                AdRequestHelper.notifyFailure(true, failureCallback, code, msg);
            }
        });
    }

    public static List<AdSlotConfig> parseAds(JSONArray array) {
        List<AdSlotConfig> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AdSlotConfig config = new AdSlotConfig();
            config.timeoutMillis = item.optInt("interactionType", 1);
            config.cacheExpireTime = item.optInt("downloadType");
            config.priority = item.optInt("priority");
            config.pageSize = item.optInt("pageSize");
            config.adType = item.optInt("style");
            config.adCount = item.optInt("price");
            config.layoutType = item.optInt("layoutType", 1);
            config.nativeType = item.optInt("nativeType");
            config.scoreThreshold = item.optDouble("scoreThreshold", 10.0);
            config.name = item.optString("name", null);
            config.templateIds = AdUtils.parseIntList(item.optJSONArray("templateIds"));
            JSONObject style = item.optJSONObject("material");
            if (style != null) {
                AdMaterial m = new AdMaterial();
                m.title = style.optString("title", null);
                m.description = style.optString("description", null);
                m.buttonText = style.optString("buttonText", null);
                m.buttonLabel = m.buttonText;
                m.iconUrl = style.optString("iconUrl", null);
                m.imageUrl = style.optString("imageUrl", null);
                m.imageUrlList = AdUtils.parseStringList(style.optJSONArray("imageUrls"));
                m.imageUrls = m.imageUrlList;
                m.imageCount = style.optInt("imageCount", m.imageUrlList != null ? m.imageUrlList.size() : 0);
                m.mediaType = style.optInt("mediaType", 1);
                m.materialType = style.optInt("materialType", 1);
                m.styleType = style.optInt("styleType");
                m.playDuration = style.optInt("playDuration", 5);
                m.skipDelay = style.optLong("skipDelay");
                m.landPageUrl = style.optString("landPageUrl", null);
                m.deepLink = style.optString("deepLink", null);
                m.downloadUrl = style.optString("downloadUrl", null);
                m.packageName = style.optString("packageName", null);
                m.source = style.optString("source", null);
                m.rewardClickTypes = AdUtils.parseIntList(style.optJSONArray("rewardClickTypes"));
                m.retainType = style.optInt("retainType");
                config.adStyle = m;
            }
            JSONObject track = item.optJSONObject("track");
            if (track != null) {
                ConfigHolder holder = new ConfigHolder();
                holder.deviceIds = AdUtils.parseStringList(track.optJSONArray("show"));
                holder.blockedPackages = AdUtils.parseStringList(track.optJSONArray("click"));
                config.configHolder = holder;
            }
            list.add(config);
        }
        return list;
    }

    /**
     * Sends one third-party monitoring url on a worker thread; the reply is not read.
     */
    public static void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadUtils.runInGlobalWorkThread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.getResponseCode();
            } catch (Throwable ignore) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
