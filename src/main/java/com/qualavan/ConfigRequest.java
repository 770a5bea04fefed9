/*
 * Sends a protobuf SDK config request and decodes the reply into an SdkConfigResponse for the
 * caller's callback. The body is built in getBody, filling in the app id and SDK version at send
 * time; parseNetworkResponse turns the reply bytes into a CallResult, and deliverResponse passes
 * the decoded config on to ConfigCallback2. Decode failures become ResponseException error results
 * rather than thrown exceptions.
 */
package com.qualavan;

import com.qualavan.base.models.config.SdkConfigRequest;
import com.qualavan.base.models.config.SdkConfigResponse;
import com.qualavan.share.proto.ProtoMessage;

public class ConfigRequest extends BaseRequest {
    public final ConfigCallback2 callback;

    public final SdkConfigRequest.SdkConfigRequestBuilder requestBuilder;

    public ConfigRequest(String url, ConfigCallback2 callback) {
        super(url, 1, callback);
        this.callback = callback;

        // Uses a BackoffRetryPolicy built from 5000 ms, 2 and 0.0, and turns caching off for this
        // request.
        this.setRetryPolicy(new BackoffRetryPolicy(5 * 1000, 2, 0.0F));
        this.setShouldCache(false);

        requestBuilder = new SdkConfigRequest.SdkConfigRequestBuilder();
    }

    public void notifyCallback(SdkConfigResponse result) {
        if (callback != null) {
            callback.onResponse(result);
        }
    }

    @Override
    public CallResult parseNetworkResponse(NetworkResponse response) {
        try {
            SdkConfigResponse config = SdkConfigResponse.ADAPTER.decode(response.data);
            return CallResult.ofResult(config, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable ex) {
            AdgainLog.errorWithThrowable("AdCfg req parseNetworkResponse error: ", ex);
            return CallResult.ofError(new ResponseException(ex));
        }
    }

    @Override
    public void deliverResponse(Object response) {
        notifyCallback((SdkConfigResponse)response);
    }

    @Override
    public byte[] getBody() {
        // Filled on every call, so the body carries the app id and version current at that moment.
        requestBuilder.setAppId(SdkManager.getInstance().getAppId());
        requestBuilder.setSdkVersion(SdkManager.getSdkVersion());
        ProtoMessage request = requestBuilder.build();
        AdgainLog.infoIfForced(getUrl() + " send config request:" + request);
        return request.encode();
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    public interface ConfigCallback2 extends CallResult.ErrorCallback2 {
        void onResponse(SdkConfigResponse response);
    }
}
