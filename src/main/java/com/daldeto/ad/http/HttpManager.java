/*
 * Sends ad-related GET, form POST and raw-string POST requests through EasyHttp, each built with
 * shared headers and a 5-second connect timeout. The public get and post overloads all funnel into
 * send, which chooses GET or POST from an int code, while postString builds its own POST carrying
 * a string body. Replies arrive in a StringEasyCallbackImpl and are relayed to the caller's
 * RequestCallback through onSuccess and onFail. The constructor disables EasyHttp retries
 * globally, so the first call to instance() changes that setting for every EasyHttp request in the
 * process.
 */
package com.daldeto.ad.http;

import android.text.TextUtils;

import com.daldeto.ad.ZFAdSdk;
import com.daldeto.ad.http.net.EasyHttp;
import com.daldeto.ad.http.net.callback.StringEasyCallbackImpl;
import com.daldeto.ad.http.net.core.EasyCall;
import com.daldeto.ad.http.net.core.Request;
import com.daldeto.ad.util.DeviceUtil;

import java.util.HashMap;

public class HttpManager {
    public String TAG = "HttpManager";
    public static final int TIME_OUT = 5 * 1000;

    /**
     * Copied into a fresh map only when the caller passes no header, so a caller-supplied map gets
     * no os or version entries.
     */
    public HashMap<String, String> defaultHeader;

    public HttpManager() {
        EasyHttp.getConfig().setOpenRetry(false);
        defaultHeader = new HashMap<String, String>();
        defaultHeader.put("os", "android");
        defaultHeader.put("version", "2.0.3");
    }

    /**
     * Volatile so that the double-checked locking in instance() cannot hand another thread a
     * reference to a half-built object.
     */
    public volatile static HttpManager instance = null;

    public static HttpManager instance() {
        if (null == instance) {
            synchronized (HttpManager.class) {
                if (null == instance) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void get(String url, HashMap<String, String> params, RequestCallback callback) {
        send(0, url, params, null, callback);
    }

    public void post(String url, HashMap<String, String> params, RequestCallback callback) {
        send(1, url, params, null, callback);
    }

    public void postString(String url, String dataString, HashMap<String, String> header, RequestCallback callback) {
        if (header == null) {
            header = new HashMap<String, String>();
            header.putAll(defaultHeader);
        }
        // These puts write into the map in place, so a caller's own header map is modified and any
        // User-Agent or mcid it held is overwritten; ZFAdSdk must already hold a context here.
        header.put("User-Agent", DeviceUtil.getDefaultUAString(ZFAdSdk.getInstance().getContext()));
        header.put("mcid", DeviceUtil.getMcid(ZFAdSdk.getInstance().getContext()));

        Request request = new Request.Builder()
                .url(url)
                .post(dataString)
                .addHeaders(header)
                .setConnectTimeoutMillis(TIME_OUT)
                .build();

        EasyHttp.sendRequest(request, new StringEasyCallbackImpl() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                // The super call keeps the base completion handling (onCompleted via safeCall)
                // before the caller hears of the failure.
                super.onFailure(call, throwable);
                HttpManager.this.onFail(callback, throwable);
            }

            @Override
            public void onSuccessful(String result) {
                HttpManager.this.onSuccess(callback, result);
            }
        });
    }

    public void get(String url, HashMap<String, String> params, HashMap<String, String> header, RequestCallback callback) {
        send(0, url, params, header, callback);
    }

    public void post(String url, HashMap<String, String> params, HashMap<String, String> header, RequestCallback callback) {
        send(1, url, params, header, callback);
    }

    private void send(int sendType, String url, HashMap<String, String> map, HashMap<String, String> header, RequestCallback callback) {
        // A null parameter map becomes empty, so the builder always gets a map.
        if (map == null) {
            map = new HashMap<>();
        }

        if (header == null) {
            header = new HashMap<String, String>();
            header.putAll(defaultHeader);
        }
        header.put("User-Agent", DeviceUtil.getDefaultUAString(ZFAdSdk.getInstance().getContext()));
        header.put("mcid", DeviceUtil.getMcid(ZFAdSdk.getInstance().getContext()));

        Request request = null;
        // Only 0 selects GET; any other value, not just 1, sends a POST.
        if (sendType == 0) {
            // Timestamp placeholders are filled in only for GET URLs; a POST URL is sent
            // unchanged, and an empty GET URL becomes "".
            final String tracker = getReplaceTs(url);
            request = new Request.Builder()
                    .url(tracker)
                    .get()
                    .addParams(map)
                    .addHeaders(header)
                    .setConnectTimeoutMillis(TIME_OUT)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .post()
                    .addParams(map)
                    .addHeaders(header)
                    .setConnectTimeoutMillis(TIME_OUT)
                    .build();
        }

        EasyHttp.sendRequest(request, new StringEasyCallbackImpl() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                super.onFailure(call, throwable);
                HttpManager.this.onFail(callback, throwable);
            }

            @Override
            public void onSuccessful(String result) {
                HttpManager.this.onSuccess(callback, result);
            }
        });
    }

    /**
     * Fills __TS__ with seconds and __TMS__ with milliseconds, e.g. at 12345678 ms "a?t=__TS__"
     * becomes "a?t=12345"; null, empty or any thrown error yields "".
     */
    public static String getReplaceTs(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            final long time = System.currentTimeMillis();
            return url.replaceAll("__TS__", "" + (time / 1000)).replaceAll("__TMS__", "" + time);
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * A null or empty body is dropped silently, with neither onSuccess nor onFail called; an
     * exception thrown by the caller's onSuccess is passed on to onFail instead.
     */
    private void onSuccess(RequestCallback callback, String result) {
        try {
            if (null != callback && !TextUtils.isEmpty(result)) {
                callback.onSuccess(result);
            }
        } catch (Throwable e) {
            onFail(callback, e);
        }
    }

    /**
     * Any exception thrown by the caller's onFail is swallowed, so nothing propagates back into
     * EasyHttp.
     */
    private void onFail(RequestCallback callback, Throwable throwable) {
        try {
            if (null != callback) {
                callback.onFail(throwable);
            }
        } catch (Throwable e) {
        }
    }
}
