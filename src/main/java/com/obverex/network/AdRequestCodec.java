package com.obverex.network;

import com.google.gson.Gson;
import com.obverex.core.network.bean.RewardRequestBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Request bodies and reply bodies of the ad server: forms for logs, JSON for requests and
 * replies.
 */
public final class AdRequestCodec {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody encodeForm(Map<String, Object> map) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /** The ad server's stand-in takes the request's JSON as it is. */
    public static String encrypt(String json) {
        return json;
    }

    public static RequestBody toRequestBody(String body) {
        return body == null ? null : RequestBody.create(body, JSON);
    }

    public static RequestBody toRequestBody(Map<String, Object> map) {
        return toRequestBody(new Gson().toJson(map));
    }

    public static RequestBody encodeReward(RewardRequestBean bean) {
        return RequestBody.create(new Gson().toJson(bean), JSON);
    }

    public static String decryptToString(Response response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T decryptAs(Response response, Class<T> type) {
        return new Gson().fromJson(decryptToString(response), type);
    }
}
