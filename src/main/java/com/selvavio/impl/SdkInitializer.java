package com.selvavio.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.api.InitCallback;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.bean.SDKInfo;
import com.selvavio.core.bean.SelvaVioConfig;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.http.impl.HttpClientFactory;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.JsonObjectResponseHandler;
import com.selvavio.core.logging.Timber;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.StarsInitializer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the SDK: checks the host's settings, starts the core and reads the settings of the app's
 * ad slots from the config server ({"data":{"slots":[{"slot_id", "bid_floor", "timeout", ...}]}}).
 * Each ad request takes its slot's settings from slotConfigs.
 */
public class SdkInitializer implements StarsInitializer {

    public static class Holder {
        public static final SdkInitializer instance = new SdkInitializer();
    }

    /** The settings of the app's ad slots, filled by init. */
    public static volatile List<ConfigBean.SlotConfigBean> slotConfigs = new ArrayList<>();

    private volatile boolean initSuccess;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context, SelvaVioConfig config, InitCallback initCallback) {
        if (context == null || config == null) {
            fail(initCallback, new StarsAdError(StarsAdError.INIT_PARAM_ERROR, "context or config is null, please check"));
            return;
        }
        if (config.getAppId() == 0 || TextUtils.isEmpty(config.getAppSecret())) {
            fail(initCallback, new StarsAdError(StarsAdError.INIT_PARAM_ERROR, "appId or appSecret is error, please check"));
            return;
        }
        try {
            StarsCoreSdk.getInstance().init(context.getApplicationContext(), new SDKInfo("1.3.503", 130503), config);
            IHttpClient httpClient = HttpClientFactory.getAsyncClient();
            httpClient.addConfigHeader();
            JSONObject body = new JSONObject();
            body.put("app_id", config.getAppId());
            String url = new URL("https", "config.example", "/sdk_config/v3/slot_config").toString();
            httpClient.post(url, body.toString(), new JsonObjectResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        JSONArray slots = response.getJSONObject("data").getJSONArray("slots");
                        List<ConfigBean.SlotConfigBean> list = new ArrayList<>();
                        for (int i = 0; i < slots.length(); i++) {
                            list.add(ConfigBean.SlotConfigBean.fromJson(slots.getJSONObject(i)));
                        }
                        slotConfigs = list;
                        initSuccess = true;
                        if (initCallback != null) {
                            initCallback.onSuccess();
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                        fail(initCallback, new StarsAdError("10004", "config is error"));
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Timber.e(error, "config request failed");
                    fail(initCallback, new StarsAdError(StarsAdError.INIT_NETWORK_ERROR, "network error, config request failed"));
                }
            });
        } catch (Exception e) {
            Timber.e(e);
            fail(initCallback, new StarsAdError(StarsAdError.INIT_ERROR, "init failed"));
        }
    }

    private void fail(InitCallback initCallback, StarsAdError error) {
        initSuccess = false;
        if (initCallback != null) {
            mainHandler.post(() -> initCallback.onFail(error));
        }
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }

    @Override
    public StarsAdManage getAdManager() {
        return initSuccess ? AdManageImpl.InstanceHolder.instance : null;
    }
}
