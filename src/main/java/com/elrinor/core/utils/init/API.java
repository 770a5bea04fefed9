package com.elrinor.core.utils.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.AdRequestResult;
import com.elrinor.core.utils.model.ConfigInterface;
import com.elrinor.core.utils.model.ReportBean;

import org.telrarix.ApiTokenSigner;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The bidding service: fetches which platforms bid for a slot (kept under the caller's preference
 * key, which answers when the service can't) and sends the bidding reports.
 */
public final class API {
    private static final API INSTANCE = new API();
    private final ApiTokenSigner signer = new ApiTokenSigner();

    private API() {
    }

    public static API getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context, String appId, String slotId, String spKey, ConfigInterface callback) {
        SharedPreferences prefs = context.getSharedPreferences("elrinor_bid", Context.MODE_PRIVATE);
        String url = Uri.parse(Config.CONFIG_URL).buildUpon()
                .appendQueryParameter("appId", appId).appendQueryParameter("slotId", slotId).build().toString();
        HttpUtil.get(url, body -> {
            AdPlatform platform = parse(body);
            if (platform != null) {
                prefs.edit().putString(spKey, body).apply();
                callback.callAdConfig(platform);
                return;
            }
            AdPlatform cached = parse(prefs.getString(spKey, null));
            if (cached != null) {
                callback.callAdConfig(cached);
            } else {
                callback.callError("no ad config for slot " + slotId);
            }
        });
    }

    private static AdPlatform parse(String body) {
        if (body == null) return null;
        try {
            AdRequestResult result = JsonUtils.gson.fromJson(body, AdRequestResult.class);
            if (result == null || result.getCode() == null || result.getCode() != 200) return null;
            AdPlatform[] data = result.getData();
            return data != null && data.length > 0 ? data[0] : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Sends the pending report entries; onSent runs once the service has answered.
     */
    public void reportInfo(List list, Runnable onSent) {
        if (list == null || list.isEmpty()) return;
        long timeStamp = System.currentTimeMillis();
        ReportBean bean = new ReportBean();
        bean.setPublicKey(signer.getPublicKey());
        bean.setTimeStamp(String.valueOf(timeStamp));
        bean.setApiToken(signer.createApiToken(timeStamp));
        bean.setData(new ArrayList<>(list));
        HttpUtil.post(Config.REPORT_URL, JsonUtils.gson.toJson(bean), body -> {
            if (onSent != null) onSent.run();
        });
    }
}
