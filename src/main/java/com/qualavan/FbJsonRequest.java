/*
 * Sends a JSON-encoded request whose body is the caller's parameter map plus app and device
 * fields, and reports the outcome to a tracking listener. The response body is decoded as UTF-8.
 * On status 200 the body is parsed as JSON and handed to the listener on the main thread; other
 * statuses report an error. Errors delivered by the request machinery go to the same listener, and
 * the decoded body reaches the overridable onSuccess hook.
 */
package com.qualavan;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 以 JSON 提交参数的请求
 */
public class FbJsonRequest extends AdRequest2 {

    /**
     * Assigned to a CallResult.ErrorCallback2 variable below, so it receives both the JSON success
     * callback and error callbacks; null disables all of them.
     */
    public TrackingRequest.TrackingListener listener;

    public HashMap params;

    public FbJsonRequest(String url, HashMap param, TrackingRequest.TrackingListener listener) {
        super(1, url, null);
        this.listener = listener;
        this.params = param;
        this.setRetryPolicy(new BackoffRetryPolicy(5 * 1000, 0, 0f));
        this.setShouldCache(false);
    }

    @Override
    public CallResult parseNetworkResponse(NetworkResponse response) {
        try {
            final String body = new String(response.data, StandardCharsets.UTF_8);
            CallResult.ErrorCallback2 errorCallback = listener;
            if (errorCallback != null) {
                if (response.statusCode == 200) {
                    // Parsing happens inside the main-thread task; if the body is not valid JSON
                    // the exception is swallowed, so the listener gets neither onSuccess nor
                    // onError.
                    TaskRunner.runOnMain(new TaskRunner.MainThreadTask() {
                        @Override
                        public void onComplete(Exception e) {
                            try {
                                JSONObject json = new JSONObject(new JSONTokener(body));
                                listener.onSuccess(json);
                            } catch (Exception err) {
                                // 响应不是有效 JSON 时忽略
                            }
                        }
                    });
                } else {
                    errorCallback.onError(new AdError2());
                }
            }
            // The body string is returned whatever the status code, so deliverResponse still sees
            // it after a non-200 error was reported.
            return CallResult.ofResult(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable tr) {
            CallResult.ErrorCallback2 errorCallback = listener;
            if (errorCallback != null) {
                errorCallback.onError(new AdError2());
            }
            return CallResult.ofError(new ResponseException(tr));
        }
    }

    @Override
    public void deliverError(AdError2 error) {
        CallResult.ErrorCallback2 errorCallback = listener;
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }

    @Override
    public void deliverResponse(Object o) {
        onSuccess((String) o);
    }

    public void onSuccess(String body) {
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    public byte[] getBody() {
        try {
            // Each call writes the same five keys into the caller's map, so repeated calls
            // overwrite rather than add; any exception while building the JSON falls back to
            // super.getBody().
            if (params != null) {
                AdManagerHolder holder = AdManagerHolder.getInstance();
                params.put("appVer", holder.getAppVersion());
                params.put("brand", AdManagerHolder.getBrand());
                params.put("facturer", AdManagerHolder.getManufacturer());
                params.put("osV", AdManagerHolder.getOsVersion());
                params.put("sdkV", SdkManager.getSdkVersion());
            }
            JSONObject json = new JSONObject(params);
            AdgainLog.debug("-----Fb json " + json);
            return json.toString().getBytes();
        } catch (Exception e) {
            return super.getBody();
        }
    }
}
