package cj.mobile;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.HttpCallback;
import cj.mobile.common.UrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What CJSplash, CJInterstitial and CJRewardVideo share: the placement's list of networks from the
 * server ("data": entries of "plat", "id" and "sort", the price), tried in the order given until
 * one fills. The error codes are those of CJNativeExpress.
 */
public abstract class CJWaterfall {
    public Context context;
    public String placementId;
    public String requestId = "";
    public String platform = "";
    public int ecpm = -1;
    public boolean valid;
    private JSONArray entries;
    private int index;

    /** Starts the load of one entry; false if its network is not one this build holds. */
    protected abstract boolean loadEntry(String platform, String slotId, int ecpm, AdCallback callback);

    protected abstract void onFilled();

    protected abstract void onFailed(String code, String message);

    protected final void request(Context context, String placementId, int adType) {
        this.context = context;
        this.placementId = placementId;
        valid = false;
        ecpm = -1;
        if (!AppConfig.isReady) {
            fail("CJ-10005", "请检查初始化是否成功");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AppConfig.sdkVersion);
        params.put("advertId", placementId);
        params.put("adType", adType);
        AdReporter.report(context, UrlConfig.initUrl, params, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                fail("CJ-10001", "网络状态较差，请稍后重试~");
            }

            @Override
            public void onSuccess(String response) {
                AppConfig.mainHandler.post(() -> handleResponse(response));
            }
        });
    }

    private void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (code != 1) {
                fail("CJ-" + code, json.optString("message"));
                return;
            }
            requestId = json.optString("rId");
            entries = json.optJSONArray("data");
            index = 0;
        } catch (Exception e) {
            fail("CJ-10002", "数据解析失败");
            return;
        }
        next();
    }

    private void next() {
        while (entries != null && index < entries.length()) {
            JSONObject entry = entries.optJSONObject(index++);
            String plat = entry.optString("plat");
            if (plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            final String entryPlatform = plat;
            final int entryEcpm = entry.optInt("sort");
            String slotId = entry.optString("id").trim();
            boolean started = !slotId.isEmpty() && loadEntry(plat, slotId, entryEcpm, new AdCallback() {
                @Override
                public void onSuccess(String p, String posId, int price) {
                    AppConfig.mainHandler.post(() -> {
                        valid = true;
                        platform = entryPlatform;
                        ecpm = entryEcpm;
                        onFilled();
                    });
                }

                @Override
                public void onError(String p, String posId) {
                    AppConfig.mainHandler.post(() -> next());
                }
            });
            if (started) {
                return;
            }
            AdLogger.log(placementId + "----" + plat, "不在正规渠道内，请联系广告商且提供log日志");
        }
        fail("CJ-10004", "广告填充失败，请稍后尝试~");
    }

    private void fail(String code, String message) {
        AppConfig.mainHandler.post(() -> onFailed(code, message));
    }

    public boolean isValid() {
        return valid;
    }

    public int getEcpm() {
        return ecpm;
    }
}
