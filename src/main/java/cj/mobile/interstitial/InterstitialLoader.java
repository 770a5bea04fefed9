/*
 * Requests an interstitial ad and hands the result to the caller's listener on the main thread.
 * load stores the request fields and sends a report map through AdReporter. Its callback either
 * parses the response or records an error. parseResponse fills bean and posts message 100 or 101
 * to the handler, which calls onLoad or onError. show must come after onLoad, since it builds an
 * InterstitialDialog from bean.
 */
package cj.mobile.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cj.mobile.ad.supply.Bean;
import cj.mobile.ad.supply.interstitial.InterstitialDialog;
import cj.mobile.util.BeanParser;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.common.HttpCallback;
import cj.mobile.common.UrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InterstitialLoader {
    /**
     * Set on the callback's thread before message 101 is sent, and read by the handler when it
     * delivers onError.
     */
    public String errorCode;
    public String errorMessage;
    public Bean bean;
    public String requestId;
    public String adKey;
    public Context context;
    public InterstitialAdListener listener;
    public InterstitialDialog dialog;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
     * HTTP callback uses.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    notifyLoaded(context);
                    break;
                case 101:
                    // 广告为空或请求数据失败
                    listener.onError(errorCode, errorMessage);
                    break;
            }
        }
    };

    public void load(final Context context, final String adKey, final String requestId, final InterstitialAdListener listener) {
        this.requestId = requestId;
        this.listener = listener;
        this.context = context;
        this.adKey = adKey;
        final Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("adType", AdType.INTERSTITIAL);
        map.put("appKey", AppConfig.sdkVersion);
        map.put("adKey", adKey);
        // Timestamp is in whole seconds, so for example 12,345 ms becomes 12.
        map.put("timestamp", System.currentTimeMillis() / 1000);
        AdReporter.report(context, UrlConfig.logUrl, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                errorCode = "";
                errorMessage = "";
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(String response) {
                AdLogger.log("supply-splash-http", response);
                // A malformed body makes the JSONObject constructor throw, and that is reported
                // through onError like a network failure.
                try {
                    parseResponse(context, response, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCode = "";
                    errorMessage = "";
                    handler.sendEmptyMessage(101);
                }
            }
        });
    }

    public final void parseResponse(Context context, String rspStr, InterstitialAdListener listener) throws Exception {
        JSONObject rsp = new JSONObject(rspStr);
        int code = rsp.optInt("code");
        // Only code 1 counts as success. Any other code, including a missing one that optInt reads
        // as 0, is passed to onError with the response's message.
        if (code == 1) {
            JSONObject data = rsp.optJSONObject("data");
            bean = BeanParser.parseBean(data);
            handler.sendEmptyMessage(100);
        } else {
            errorCode = code + "";
            errorMessage = rsp.optString("message");
            handler.sendEmptyMessage(101);
        }
    }

    public final void notifyLoaded(Context context) {
        listener.onLoad();
    }

    /**
     * bean is still null if this is called before a successful load.
     */
    public void show(Activity activity){
        dialog = new InterstitialDialog(activity, bean, adKey, requestId, listener);
        dialog.show();
    }
}
