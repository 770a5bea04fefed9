package com.obverex.api;

import android.content.Context;

import java.util.Map;

/** What the SDK does for a mediation host: the host's ad network config for an app, and its logs. */
public interface IMSDKManager {
    interface ConfigCallBack {
        void configStr(String config);
    }

    void getConfig(Context context, Map<String, String> params, ConfigCallBack callback);

    void reportLog(Map<String, Object> params);
}
