/*
 * Handles the background config request that initWithCachedConfig sends after applying the cached
 * config. On a response whose code is 0, it writes the response text to "init_config" in
 * SharedPreferences "sa_sp" when that text differs from the cached copy. It never applies the
 * config, so new values take effect at the next init.
 */
package com.selvavio.sa.ad.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavio.core.http.impl.JsonObjectResponseHandler;

import org.json.JSONObject;

public class SavedConfigResponseHandler extends JsonObjectResponseHandler {

    public final String savedConfig;
    public final Context appContext;

    /**
     * The SdkConfig argument is not kept; only the cached text and the context are stored.
     */
    public SavedConfigResponseHandler(SdkConfig sdkConfig, String lastSdkInitConfig, Context context) {
        savedConfig = lastSdkInitConfig;
        this.appContext = context;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // A missing or non-integer code throws. The empty catch then ignores it, leaving the
            // stored cache as it was.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // 请求成功
                // 将获取的配置文件存储到本地
                String configText = jsonObject.toString();
                // The check compares whole strings, so any textual difference causes a rewrite and
                // an identical response skips the write.
                if (!TextUtils.equals(configText, savedConfig)) {
                    SharedPreferences sharedPreferences = appContext.getSharedPreferences("sa_sp", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString("init_config", jsonObject.toString()).apply();
                }
            }
        } catch (Exception e) {
        }
    }
}
